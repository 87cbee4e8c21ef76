/*
 * Each call builds a fresh PowerProfile by reflection and reads one value through its getter. A
 * read that throws, or that returns zero or less, falls back to 4000 mAh for capacity or to a
 * per-key current for getAveragePower.
 */
package app.vip.reward;

import android.content.Context;

/**
 * Reads the battery capacity (mAh) and average currents (mA) from the system's hidden
 * com.android.internal.os.PowerProfile; a failed read or a non-positive value gives a fallback.
 */
public class PowerProfileUtils {

    public static final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

    public static double getBatteryCapacity(Context context) {
        double capacity = 0;
        try {
            Object powerProfile = Class.forName(POWER_PROFILE_CLASS).getConstructor(Context.class).newInstance(context);
            // The result is cast to Number, so any numeric return type converts to double.
            capacity = ((Number) powerProfile.getClass().getMethod("getBatteryCapacity").invoke(powerProfile)).doubleValue();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return capacity > 0 ? capacity : 4000;
    }

    public static double getAveragePower(Context context, String key) {
        double power = 0;
        try {
            Object powerProfile = Class.forName(POWER_PROFILE_CLASS).getConstructor(Context.class).newInstance(context);
            power = ((Number) powerProfile.getClass().getMethod("getAveragePower", String.class).invoke(powerProfile, key)).doubleValue();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (power > 0) {
            return power;
        }
        // Only three keys have their own fallback current; an unreadable value for any other key
        // comes back as 10.
        switch (key) {
            case "screen.on":
                return 100;
            case "screen.full":
                return 300;
            case "wifi.active":
                return 50;
            default:
                return 10;
        }
    }
}
