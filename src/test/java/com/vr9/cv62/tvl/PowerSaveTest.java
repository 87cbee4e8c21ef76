/*
 * Tests the one-tap optimisation. The battery tab's power-saving button opens PowerSaveActivity
 * with the current standby minutes as timeValue. Whether the page runs its progress to 100% or is
 * stopped midway, it must write the optimised values to six system settings, store mode 3 and
 * replace its adjust panel with the result panel. A later battery broadcast fills in the gained
 * time, whose text form depends on its size. KEYS and the value arrays passed to settings and
 * assertOptimised share one order.
 */
package com.vr9.cv62.tvl;

import static android.provider.Settings.System.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;

import app.vip.reward.PowerProfileUtils;
import app.vip.reward.VipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** One-tap optimisation: PowerSaveActivity opened from the battery tab, write-settings granted. */
@RunWith(RobolectricTestRunner.class)
public class PowerSaveTest {
    private static final String[] KEYS = {SCREEN_BRIGHTNESS, SCREEN_BRIGHTNESS_MODE, SCREEN_OFF_TIMEOUT,
            ACCELEROMETER_ROTATION, SOUND_EFFECTS_ENABLED, HAPTIC_FEEDBACK_ENABLED};
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void optimisationAppliesSettingsAndShowsTheGain() throws Exception {
        VipUtils.setVip(true);
        // In KEYS order: brightness 200, automatic brightness on, 60 s timeout, and rotation,
        // touch sounds and haptics all on.
        settings(200, 1, 60000, 1, 1, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_main_general).performClick();
        battery(45);
        main.findViewById(R.id.tvPowerSaving).performClick();
        idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        long before = open.getLongExtra("timeValue", -1);
        // timeValue carries the main fragment's useTimeMinutes, the baseline that the gain is
        // later measured from.
        assertEquals(main.mainFragment.useTimeMinutes, before);

        ActivityController<PowerSaveActivity> left = Robolectric.buildActivity(PowerSaveActivity.class, open).setup();
        left.pause().stop(); // leaving midway applies all at once
        assertOptimised(left.get());
        Thread.sleep(200);
        idle();
        float stopped = left.get().progressView.getPercent();
        Thread.sleep(200);
        idle();
        assertEquals(stopped, left.get().progressView.getPercent(), 0); // and ends the run
        // The settings and mode are reset, so a second stop that applied again would show 76 and 3
        // instead of 200 and 1.
        settings(200, 1, 60000, 1, 1, 1);
        SPUtils.getInstance().put("powerMode", 1);
        left.restart().resume().pause().stop(); // a second stop changes nothing
        assertEquals(200, getInt(app.getContentResolver(), SCREEN_BRIGHTNESS, -1));
        assertEquals(1, SPUtils.getInstance().getInt("powerMode"));

        settings(200, 1, 60000, 1, 1, 1);
        PowerSaveActivity save = Robolectric.buildActivity(PowerSaveActivity.class, open).setup().get();
        // Waits for the progress run to reach 100, for at most 600 polls of 50 ms, about 30 s.
        for (int i = 0; i < 600 && save.progressView.getPercent() < 100; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(100f, save.progressView.getPercent(), 0);
        assertOptimised(save);
        // The first broadcast only arms the gain text, as gainTextBySize shows, so a second one is
        // needed before the text is shown.
        battery(45);
        battery(45);
        // The expected gain is the standby minutes at level 45 and the optimised brightness of 76,
        // minus the baseline timeValue.
        assertEquals(app.getString(R.string.increase_time, "" + (standbyMinutes(45) - before)), save.tvIncreaseTime.getText().toString());
        int[] buttons = {R.id.tvCheckNow, R.id.tvSeeNow, R.id.tvDetailInfo};
        Class<?>[] screens = {BatteryHealthActivity.class, ChargingRecordActivity.class, InformationActivity.class};
        for (int i = 0; i < 3; i++) {
            save.findViewById(buttons[i]).performClick();
            idle();
            assertEquals(screens[i].getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void gainTextBySize() {
        putInt(app.getContentResolver(), SCREEN_BRIGHTNESS, 76);
        PowerSaveActivity save = Robolectric.buildActivity(PowerSaveActivity.class).setup().get();
        save.cancelled = true;
        save.registerBatteryReceiver();
        battery(50); // the first broadcast only arms the text
        // Setting startTime to this figure minus g makes the shown gain exactly g minutes.
        long now = standbyMinutes(50);
        // 45 minutes uses the minutes form, 120 the whole-hours form with 2, and 90 the
        // hours-and-minutes form with 1 and 30.
        Object[][] gains = {{45, app.getString(R.string.increase_time, "45")},
                {120, app.getString(R.string.increase_time_2, "2")},
                {90, app.getString(R.string.increase_time_1, "1", "30")}};
        for (Object[] gain : gains) {
            save.startTime = now - (Integer) gain[0];
            battery(50);
            assertEquals(gain[1], save.tvIncreaseTime.getText().toString());
        }
        // A zero gain hides the text.
        save.startTime = now;
        battery(50);
        assertEquals(View.GONE, save.tvIncreaseTime.getVisibility());
    }

    private void settings(int... values) {
        for (int i = 0; i < KEYS.length; i++) {
            putInt(app.getContentResolver(), KEYS[i], values[i]);
        }
    }

    /**
     * Expected values in KEYS order: brightness 76, automatic brightness off, 15 s timeout, and
     * rotation, touch sounds and haptics all off.
     */
    private void assertOptimised(PowerSaveActivity save) {
        int[] values = {76, 0, 15000, 0, 0, 0};
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(KEYS[i], values[i], getInt(app.getContentResolver(), KEYS[i], -1));
        }
        assertEquals(3, SPUtils.getInstance().getInt("powerMode"));
        assertEquals(View.VISIBLE, save.clResult.getVisibility());
        assertEquals(View.GONE, save.clAdjust.getVisibility());
    }

    /** Standby minutes at this level and the current brightness. */
    private long standbyMinutes(int level) {
        // Capacity times level/100, divided by screen.on plus a third of screen.full scaled by
        // brightness/255, gives hours; times 60, truncated, gives minutes. For example, level 45
        // at brightness 76 gives capacity*0.45 / (screen.on + screen.full*76/765).
        double hours = PowerProfileUtils.getBatteryCapacity(app) * level / 100 / (PowerProfileUtils.getAveragePower(app, "screen.on")
                + PowerProfileUtils.getAveragePower(app, "screen.full") / 3 * getInt(app.getContentResolver(), SCREEN_BRIGHTNESS, 0) / 255);
        return (long) (hours * 60);
    }

    /**
     * The broadcast is sticky, so a receiver registered later still gets the last level; idling
     * delivers it to the receivers already registered.
     */
    private void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
