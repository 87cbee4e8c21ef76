/*
 * Drives MainActivity's Settings tab with real clicks and a clock moved frame by frame, checking
 * each entry: the version label shown after quick taps, the mode-bar switch tied to the
 * write-settings permission and a notification, the policy pages, the update check and two text
 * pages. The first test sets the main and controller fields, which tap(int), canWrite and
 * nextStarted need. The config store is filled before MainActivity is built. The second test calls
 * the fragment's tap counter directly against ShadowSystemClock.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.vr9.cv62.tvl.fragment.SettingFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The Settings tab. The app's package is instrumented so that its System.currentTimeMillis
 * (tap debounce, version-label taps) follows the test clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.vr9.cv62.tvl")
public class SettingsTest {

    /**
     * Kept so that the test can pause and resume MainActivity as if returning from another screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * Runs before and after each test, so frames come only as idle moves the clock.
     */
    @Before
    @After
    public void reset() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Moves the clock in 16 ms frames with t running from 0 to ms inclusive; idle(100) runs 7
     * frames, or 112 ms, and even idle(0) moves one frame.
     */
    private void idle(long ms) {
        for (long t = 0; t <= ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** A tap, then the time a user takes before the next one. */
    private void tap(View v, long pauseMs) {
        v.performClick();
        idle(pauseMs);
    }

    private void tap(int id) {
        // idle(600) moves 38 frames, or 608 ms, past the debounce.
        tap(main.findViewById(id), 600); // rows are debounced for 500 ms
    }

    /**
     * Sets the write-settings app op for this app's uid; MODE_ERRORED means denied.
     */
    private void canWrite(boolean allowed) {
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), main.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private Intent nextStarted() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void settingsTabEntriesWork() {
        // PrivacyPolicy differs from the one last seen (TestApp clears both stores), so the
        // privacy dot is shown.
        SPUtils bfy = SPUtils.getInstance("bfy_config");
        bfy.put("PrivacyPolicy", "2");
        bfy.put("privacyUrl", "https://example.com/privacy");
        bfy.put("agreementUrl", "https://example.com/agreement");
        bfy.put("updateUrl", "https://example.com/app.apk");
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = controller.get();
        // Denied first, so turning the switch on has to go through the permission dialog.
        canWrite(false);
        idle(100);
        tap(R.id.rl_main_setting);
        SettingFragment f = main.settingFragment;
        assertTrue(f.isVisible());

        // The version label: hidden until the sixth quick tap.
        View clAll = main.findViewById(R.id.cl_all);
        // idle(300) moves 304 ms, under 400, so these five taps and the next make one run.
        for (int i = 0; i < 5; i++) {
            tap(clAll, 300);
        }
        assertEquals(View.GONE, f.tv_about_version.getVisibility());
        // The sixth tap of the run shows the label; the pause after it plays no part.
        tap(clAll, 600);
        assertEquals(View.VISIBLE, f.tv_about_version.getVisibility());
        assertEquals("Version " + AppUtils.getAppVersionName(), f.tv_about_version.getText().toString());

        // The mode-bar switch: no grant, the permission dialog and off; granted on return, on.
        NotificationManager nm = main.getSystemService(NotificationManager.class);
        tap(f.barSwitch, 100);
        assertFalse(f.barSwitch.isChecked());
        assertNotNull(main.findViewById(R.id.tvOpenPermission));
        canWrite(true);
        // Returning to the screen with the permission now granted turns the switch on.
        controller.pause().resume();
        idle(100);
        assertTrue(f.barSwitch.isChecked());
        // The switch being on keeps one notification posted; off cancels it and on posts it again.
        assertEquals(1, shadowOf(nm).size());
        tap(f.barSwitch, 100);
        assertEquals(0, shadowOf(nm).size());
        tap(f.barSwitch, 100);
        assertEquals(1, shadowOf(nm).size());

        // Privacy policy and user agreement pages; the privacy dot goes once it was opened.
        assertEquals(View.VISIBLE, f.viewTag.getVisibility());
        tap(R.id.rl_test_google);
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/privacy", page.getDataString());
        controller.pause().resume();
        // Opening the privacy page once is enough for the dot to be gone on the next resume.
        assertEquals(View.GONE, f.viewTag.getVisibility());
        tap(R.id.rl_setting_invited);
        assertEquals("https://example.com/agreement", nextStarted().getDataString());

        // Update check: no newer version, a toast; a newer one, the download.
        tap(R.id.rl_about_update);
        // updateVersion is not set, so BFYConfig uses the app's own version code; nothing is newer
        // and only the toast shows.
        assertEquals(main.getString(R.string.lastest_version), lastToast());
        assertNull(nextStarted());
        // getUpdateType compares "2" with the app's version code as integers, so this holds only
        // while that code is below 2.
        bfy.put("updateVersion", "2");
        tap(R.id.rl_about_update);
        assertEquals("https://example.com/app.apk", nextStarted().getDataString());

        // Contact us and precautions: one layout, each with its own title and text.
        tap(R.id.rl_setting_score);
        assertEquals(main.getString(R.string.contact_us_title) + "|" + main.getString(R.string.contact_us_content), pageText(nextStarted(), ContactUsActivity.class));
        tap(R.id.rl_about_notice);
        assertEquals(main.getString(R.string.precautions_title) + "|" + main.getString(R.string.precautions_content), pageText(nextStarted(), PrecautionsActivity.class));
    }

    @Test
    public void versionLabelNeedsSixTapsUnder400msApart() {
        // A fragment that is never attached will do, because isEasterEggTriggered only reads the
        // clock.
        SettingFragment f = new SettingFragment();
        // The sixth tap of a run (each under 400 ms after the last) triggers; then a run starts anew.
        assertEquals("FFFFFT", taps(f, 399, 6));
        // After a trigger the count starts anew, so four more taps are not enough.
        assertEquals("FFFF", taps(f, 300, 4));
        // A 400 ms pause starts a new run too.
        assertEquals("FFFFFT", taps(f, 400, 1) + taps(f, 300, 5));
    }

    private static String taps(SettingFragment f, long gapMs, int count) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // The clock moves before each call, so the gap is counted from the previous call,
            // across calls of taps too.
            ShadowSystemClock.advanceBy(Duration.ofMillis(gapMs));
            out.append(f.isEasterEggTriggered() ? 'T' : 'F');
        }
        return out.toString();
    }

    private static <T extends android.app.Activity> String pageText(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the page from the very intent MainActivity started, so it reads the same extras.
        T page = Robolectric.buildActivity(type, intent).setup().get();
        return ((TextView) page.findViewById(R.id.tvPageTitle)).getText() + "|" + ((TextView) page.findViewById(R.id.tvContent)).getText();
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
