package app.vip.reward;

import android.content.Context;

import com.vr9.cv62.tvl.R;

import java.util.Locale;

/**
 * Text of a screen-off timeout, taken from the sleep_time array when the value is one of its times.
 */
public class SleepTimeUtils {

    // The values of PowerModeFragment.getDormantMillis, in the order of the sleep_time array.
    private static final int[] SLEEP_TIME_MILLIS = {15000, 30000, 60000, 120000, 300000, 600000, 1800000};

    public static String getSleepTimeText(Context context, int millis) {
        String[] texts = context.getResources().getStringArray(R.array.sleep_time);
        for (int i = 0; i < SLEEP_TIME_MILLIS.length; i++) {
            if (SLEEP_TIME_MILLIS[i] == millis) {
                return texts[i];
            }
        }
        if (millis < 60000) {
            return String.format(Locale.getDefault(), "%d秒", millis / 1000);
        }
        return String.format(Locale.getDefault(), "%d分钟", millis / 60000);
    }
}
