/*
 * Tests MainActivity's power-mode tab. It covers each mode's effect on system settings, the ringer
 * mode, the stored powerMode code and the success page. It also covers the write-settings
 * permission dialog with a mode held until the grant arrives, the sleep-time choices, how the
 * custom form reads a stored brightness, and the success page's return to the home tab. setUp
 * grants notification-policy access and sets brightness 100, so by default the device reads as the
 * 255 scale. start keeps the controller for pause and resume, and assertApplied consumes the next
 * started activity, so each call must follow exactly one applied mode.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.vr9.cv62.tvl.bean.PowerMode;
import com.vr9.cv62.tvl.fragment.PowerModeFragment;

import app.vip.reward.SleepTimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The power-modes tab: each mode changes the system settings, the permission dialog, the custom form. */
@RunWith(RobolectricTestRunner.class)
public class PowerModeTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private PowerModeFragment f;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        Settings.System.putInt(resolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        f = main.powerModeFragment;
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets the WRITE_SETTINGS app-op for this uid and package; MODE_ERRORED makes the app count as
     * not granted.
     */
    private void canWrite(boolean allowed) {
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), main.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static int sys(String name) {
        return Settings.System.getInt(resolver(), name, -1);
    }

    /**
     * Also takes the next started intent, which must be PowerSuccessActivity carrying the mode
     * code as currentMode; each mode is expected to leave automatic brightness and haptic feedback
     * off.
     */
    private void assertApplied(int code, ImageView row, int brightness, int timeout, int touch, int ringer) {
        assertEquals(code, SPUtils.getInstance().getInt("powerMode"));
        assertEquals(R.mipmap.ic_select_s, shadowOf(row.getDrawable()).getCreatedFromResId());
        assertEquals(brightness, sys(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0, sys(Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(timeout, sys(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(touch, sys(Settings.System.SOUND_EFFECTS_ENABLED));
        assertEquals(0, sys(Settings.System.HAPTIC_FEEDBACK_ENABLED));
        assertEquals(ringer, main.getSystemService(AudioManager.class).getRingerMode());
        Intent success = shadowOf(main).getNextStartedActivity();
        assertEquals(PowerSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(code, success.getIntExtra("currentMode", 0));
    }

    @Test
    public void eachModeChangesTheSettingsAndOpensTheSuccessPage() {
        // Haptic feedback starts on, so the 0 checked later shows that each mode turns it off.
        Settings.System.putInt(resolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
        start();
        tap(R.id.lnSmartMode);
        // On the 255 scale, smart gives 127 (50%), long 76 (30%) and sleep 12 (5%), each
        // truncated.
        assertApplied(2, f.ivSmartMode, 127, 30000, 0, AudioManager.RINGER_MODE_NORMAL);
        tap(R.id.lnLongMode);
        assertApplied(3, f.ivLongMode, 76, 15000, 0, AudioManager.RINGER_MODE_VIBRATE);
        tap(R.id.lnSleepMode);
        assertApplied(4, f.ivSleepMode, 12, 30000, 0, AudioManager.RINGER_MODE_VIBRATE);

        tap(R.id.flSleepTime);
        RecyclerView list = main.findViewById(R.id.rvContent);
        // Position 4 of the sleep-time list is 300000 ms, as
        // sleepTimePositionsGiveTheirTimeoutAndText maps it.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle();
        assertEquals(f.sleepTime[4], f.tvSleepTime.getText().toString());
        // 40% of 255 gives brightness 102; touch sound on gives SOUND_EFFECTS_ENABLED 1, and
        // vibrate off with voice on gives the normal ringer.
        f.seekBar.setProgress(40);
        f.touchSwitch.setChecked(true);
        f.vibrateSwitch.setChecked(false);
        f.voiceSwitch.setChecked(true);
        tap(R.id.flCreateMode);
        PowerMode saved = new Gson().fromJson(SPUtils.getInstance().getString("createMode"), PowerMode.class);
        assertEquals(300000, saved.dormant);
        assertEquals(102, saved.brightness);
        assertApplied(1, f.ivCreateMode, 102, 300000, 1, AudioManager.RINGER_MODE_NORMAL);
    }

    @Test
    public void withoutTheGrantTheTapAsksAndIsAppliedOnReturn() {
        // Above 255 the device uses the 4000 scale, read again when the pending mode is applied.
        Settings.System.putInt(resolver(), Settings.System.SCREEN_BRIGHTNESS, 3000);
        start();
        canWrite(false);
        tap(R.id.lnLongMode);
        // Without the grant the tap only opens the permission dialog, and the stored mode keeps
        // its earlier code 1.
        assertEquals(1, SPUtils.getInstance().getInt("powerMode"));
        tap(R.id.tvOpenPermission);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(main.findViewById(R.id.tvOpenPermission));
        // Resuming without the grant keeps the long mode pending; after the grant the next resume
        // applies it and reads the scale again, so long gives 1200 on the 4000 scale.
        controller.pause().resume();
        assertEquals(1, SPUtils.getInstance().getInt("powerMode"));
        canWrite(true);
        controller.pause().resume();
        idle();
        assertApplied(3, f.ivLongMode, 1200, 15000, 0, AudioManager.RINGER_MODE_VIBRATE);

        canWrite(false);
        // The first refused tap shows the dialog; once it is closed, a second tap shows a toast
        // instead of the dialog, and the mode stays long (3).
        tap(R.id.lnSmartMode);
        tap(R.id.tvClose);
        tap(R.id.lnSmartMode);
        assertNull(main.findViewById(R.id.tvClose));
        // ToastUtils shows its text in a view of its own.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("请到设置-应用-权限管理中开启修改系统设置权限", toast.getText().toString());
        assertEquals(3, SPUtils.getInstance().getInt("powerMode"));
    }

    @Test
    public void sleepTimePositionsGiveTheirTimeoutAndText() {
        start();
        // Indices 0 to 6 map to 15 s, 30 s, 1 min, 2 min, 5 min, 10 min and 30 min, and sleepTime
        // holds the matching labels.
        int[] millis = {15000, 30000, 60000, 120000, 300000, 600000, 1800000};
        for (int i = 0; i < millis.length; i++) {
            f.sleepTimeIndex = i;
            assertEquals(millis[i], f.getDormantMillis());
            assertEquals(f.sleepTime[i], SleepTimeUtils.getSleepTimeText(main, millis[i]));
        }
    }

    @Test
    public void customFormReadsBrightnessOnItsScale() {
        // A stored value above 255 is read on the 4000 scale, so 2000 gives 50%, and the 300000 ms
        // timeout selects index 4.
        SPUtils.getInstance().put("createMode", "{\"brightness\":2000,\"dormant\":300000}");
        start();
        assertEquals(50, f.seekBar.getProgress());
        assertEquals("50%", f.tvBrightnessPercent.getText().toString());
        tap(R.id.flCreateMode); // saved with the sleep time it shows, the dialog left unopened
        assertEquals(f.sleepTime[4], f.tvSleepTime.getText().toString());
        assertEquals(300000, sys(Settings.System.SCREEN_OFF_TIMEOUT));
        SPUtils.getInstance().put("createMode", "{\"brightness\":127}");
        // 127 is read on the 255 scale: 127/255 is about 49.8, truncated to 49; 5000 is beyond the
        // 4000 scale and is capped at 100.
        f.loadCreateMode();
        assertEquals(49, f.seekBar.getProgress());
        SPUtils.getInstance().put("createMode", "{\"brightness\":5000}");
        f.loadCreateMode();
        assertEquals(100, f.seekBar.getProgress());
    }

    @Test
    public void successPageHomeButtonReturnsToTheHomeTab() {
        start();
        tap(R.id.lnSmartMode);
        // The success page is launched for a result, and the switch to the settings tab shows that
        // the result, not the earlier tab, decides where main lands.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        tap(R.id.rl_main_setting);
        PowerSuccessActivity success = Robolectric.buildActivity(PowerSuccessActivity.class, started.intent).setup().get();
        assertEquals(main.getString(R.string.power_success_smart), success.tvModeName.getText().toString());
        success.findViewById(R.id.tvBackHome).performClick();
        assertTrue(success.isFinishing());
        // Hands the success page's result code and intent to main, which must then show tab 0 with
        // the home radio checked and this fragment visible.
        shadowOf(main).receiveResult(started.intent, shadowOf(success).getResultCode(), shadowOf(success).getResultIntent());
        idle();
        assertEquals(0, main.currentTab);
        assertTrue(main.rbt_main_home.isChecked());
        assertTrue(f.isVisible());
    }
}
