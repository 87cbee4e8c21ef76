/*
 * Starts the app the way a launcher does: resolves the MAIN/LAUNCHER intent, checks that it picks
 * SplashActivity, runs the splash until it starts MainActivity, and checks that MainActivity opens
 * on tab 0 with the power-mode fragment. It then draws the window, with native graphics at 360 by
 * 640 dp and xhdpi, into target/screenshot.png. The second test covers start-up state: the privacy
 * dot, the notifications prompt, the update badge and leaving with two back presses. Its dialog
 * counts add up over every MainActivity started in that test.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the launcher's activity shows the splash ad, then MainActivity on the power-mode tab.
 * Run alone (see README) it is also how the app is started here: it writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void launcherStartsSplashThenMainOnPowerModeTab() throws Exception {
        // setPackage keeps resolution to this app's own activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(SplashActivity.class.getName(), launcher.activityInfo.name);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash ad call posts its skip callback to the main looper; idling runs it, which
        // starts MainActivity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // visible() lays out the window, which gives the decor view the size the screenshot needs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, main.currentTab);
        assertTrue(main.rbt_main_home.isChecked());
        assertTrue(main.powerModeFragment.isVisible());
        // Only the shown tab's fragment is added; the battery tab's is not.
        assertFalse(main.mainFragment.isAdded());
        // The device's own settings are kept once as the custom mode's starting point.
        assertFalse(SPUtils.getInstance().getString("createMode").isEmpty());

        View root = main.getWindow().getDecorView();
        // At xhdpi one dp is two pixels, so 360 dp wide gives a 720-pixel-wide bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target/screenshot.png"))) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void mainScreenDotBadgeNotifyPromptAndBack() {
        SPUtils config = SPUtils.getInstance("bfy_config");
        // "v2" differs from the policy last seen, so the dot is shown.
        config.put("PrivacyPolicy", "v2");
        // With notifications off, starting MainActivity shows the prompt dialog.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity main = startMain();
        // A privacy policy that differs from the one last seen shows the dot.
        assertEquals(View.VISIBLE, main.viewTag.getVisibility());
        // Notifications are off: the prompt shows, and only once a day.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Marking "v2" as seen in the default store hides the dot on the next start, and no second
        // prompt appears on the same day.
        PreferenceUtil.put("PrivacyPolicy", "v2");
        assertEquals(View.GONE, startMain().viewTag.getVisibility());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // "99" is above the app's version code, so the badge shows and App.hasNewVersion is set.
        config.put("updateVersion", "99");
        main = startMain();
        assertEquals(View.VISIBLE, main.iv_new_update.getVisibility());
        assertTrue(com.vr9.cv62.tvl.application.App.hasNewVersion);

        // Back twice to leave: the first press only warns.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertTrue(ShadowToast.showedToast(main.getString(R.string.press_exit_again)));
        // The second press comes with no time passed since the first, so it finishes MainActivity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work MainActivity posts with a delay of up to 300 ms, such as the prompt dialog.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        return main;
    }
}
