/*
 * Exercises the notification bar that mirrors the power-mode tab. The Settings tab's barSwitch
 * posts notification 1 with the view_notify layout. Each bar button, clicked through the inflated
 * RemoteViews, must store the mode code, set the system brightness, mark the fragment's row and
 * colour the bar text. The test then turns the bar off and checks that a later mode change does
 * not post it again. It turns the bar on again to count started pages, and restarts the activity
 * to see the stored state bring the bar back.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.vr9.cv62.tvl.fragment.PowerModeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mode bar in the notification shade, turned on and off by the Settings switch. */
@RunWith(RobolectricTestRunner.class)
public class ModeBarTest {

    private MainActivity main;
    private NotificationManager nm;

    private void tap(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Inflates notification 1's RemoteViews into a throwaway FrameLayout on each call, so the
     * returned view matches the bar as last posted.
     */
    private TextView bar(int id) {
        return shadowOf(nm).getNotification(1).contentView
                .apply(main.getApplication(), new FrameLayout(main.getApplication())).findViewById(id);
    }

    /** A tap's PendingIntent goes to NotificationBroadcast, which rebroadcasts to the fragment. */
    private void press(int button, int text, int code, ImageView row, int brightness) {
        bar(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, SPUtils.getInstance().getInt("powerMode"));
        assertEquals(brightness, Settings.System.getInt(main.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(R.mipmap.ic_select_s, shadowOf(row.getDrawable()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(main, R.color.tv_1D4FF0), bar(text).getCurrentTextColor());
    }

    @Test
    public void barButtonsSwitchModesAndTheSwitchTurnsTheBarOff() {
        // The stored custom brightness of 200 is applied as it is, which is why the custom-mode
        // press expects 200.
        SPUtils.getInstance().put("createMode", "{\"brightness\":200}");
        // A device on the 4000 scale: the bar's first tap must read it, as a tap in the tab does.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 3000);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        nm = main.getSystemService(NotificationManager.class);
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        PowerModeFragment f = main.powerModeFragment;
        tap(R.id.rl_main_setting);
        tap(R.id.barSwitch);
        assertEquals(R.layout.view_notify, shadowOf(nm).getNotification(1).contentView.getLayoutId());

        // On the 4000 scale the smart, long and sleep modes give 2000, 1200 and 200, which are
        // 50%, 30% and 5% of 4000.
        press(R.id.tvSmartMode, R.id.tvSmartMode, 2, f.ivSmartMode, 2000);
        press(R.id.tvLongMode, R.id.tvLongMode, 3, f.ivLongMode, 1200);
        press(R.id.tvSleepMode, R.id.tvSleepMode, 4, f.ivSleepMode, 200);
        press(R.id.tvCreateMode, R.id.tvCreateMode, 1, f.ivCreateMode, 200);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The power-save button opens PowerSaveActivity and applies the long mode.
        press(R.id.tvPowSave, R.id.tvLongMode, 3, f.ivLongMode, 76);
        assertEquals(PowerSaveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Turning the switch off cancels every notification, and a mode chosen in the tab
        // afterwards must not post the bar again.
        tap(R.id.barSwitch);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        tap(R.id.rl_main_home);
        tap(R.id.lnSmartMode);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        shadowOf(main).clearNextStartedActivities();

        // On again: one receiver still, so the power-save button opens one page.
        tap(R.id.rl_main_setting);
        tap(R.id.barSwitch);
        bar(R.id.tvPowSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PowerSaveActivity.class.getName(), opened.getComponent().getClassName());
        // getNextStartedActivity drains one intent per call, so a null second call proves that
        // exactly one page was started.
        assertNull(shadowOf(main).getNextStartedActivity());

        // At the next start the stored "openBar" shows the bar at once.
        nm.cancelAll();
        // cancelAll has just cleared the old bar, so the check below shows that the new activity
        // posted it from the stored state.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.layout.view_notify, shadowOf(nm).getNotification(1).contentView.getLayoutId());
    }
}
