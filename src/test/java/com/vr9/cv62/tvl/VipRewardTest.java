package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.SPUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.vip.reward.VipUtils;

/** VIP by reward ads: guide, first and second task, unlock view, then the upsell views go. */
@RunWith(RobolectricTestRunner.class)
public class VipRewardTest {

    private MainActivity main;

    @Before
    @After
    public void reset() {
        BFYAdMethod.rewardWatchedToEnd = true;
        // Frames come only as the clock moves, instead of each frame moving the clock.
        ShadowChoreographer.setPaused(true);
    }

    /** Lets time pass frame by frame, so animations run as on a device. */
    private void idle(long ms) {
        for (long t = 0; t <= ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Taps the view if it is shown, or fails. */
    private void tap(int id) {
        View v = main.findViewById(id);
        assertNotNull("not shown: " + main.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle(1000);
    }

    private boolean shown(int id) {
        return main.findViewById(id) != null;
    }

    private void openBatteryTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idle(100);
        main.findViewById(R.id.rl_main_general).performClick();
        idle(100);
    }

    @Test
    public void tasksUnlockVipAndHideUpsell() {
        openBatteryTab();
        main.mainFragment.tvEarlyAccess.performClick();
        idle(500);
        assertEquals(View.GONE, main.findViewById(R.id.ivDismiss).getVisibility());

        tap(R.id.tvUseNoAd);
        assertFalse(shown(R.id.tvUseNoAd));
        assertFalse(shown(R.id.flStartTask));
        tap(R.id.tvStartTask);
        assertFalse(shown(R.id.tvStartTask));
        main.findViewById(R.id.flStartTask).performClick();
        idle(800);
        assertFalse(shown(R.id.flStartTask));
        assertTrue(shown(R.id.lightView));
        idle(3000);
        assertFalse(shown(R.id.clContent));
        assertFalse(shown(R.id.ivLoading));

        assertTrue(VipUtils.isVip());
        assertTrue(SPUtils.getInstance().getBoolean("isWatchTaskAd"));
        assertEquals(View.GONE, main.mainFragment.tvEarlyAccess.getVisibility());
        assertEquals(View.GONE, main.mainFragment.ivBrush.getVisibility());
        assertEquals(View.GONE, main.mainFragment.flBannerAd.getVisibility());
    }

    @Test
    public void unfinishedStepsComeBackAndVipSeesNothing() {
        openBatteryTab();
        main.showVipDialog();
        idle(500);
        // An ad closed before its end: toast, and the same step opens again.
        BFYAdMethod.rewardWatchedToEnd = false;
        tap(R.id.tvUseNoAd);
        assertEquals("未看完，不能获得奖励！", lastToast());
        assertTrue(shown(R.id.tvUseNoAd));
        assertFalse(shown(R.id.tvStartTask));
        BFYAdMethod.rewardWatchedToEnd = true;
        tap(R.id.tvUseNoAd);

        // Closing the first task asks to give up; continue plays that task's ad.
        tap(R.id.ivClose);
        assertFalse(shown(R.id.tvStartTask));
        tap(R.id.flContinueTask);
        assertFalse(shown(R.id.flContinueTask));
        assertTrue(shown(R.id.flStartTask));

        // The same for the second task, with its ad closed early: the second task comes back.
        tap(R.id.ivClose);
        BFYAdMethod.rewardWatchedToEnd = false;
        tap(R.id.flContinueTask);
        assertFalse(shown(R.id.flContinueTask));
        assertTrue(shown(R.id.flStartTask));
        assertFalse(VipUtils.isVip());

        // Giving up ends the run.
        tap(R.id.ivClose);
        tap(R.id.ivClose);
        assertFalse(shown(R.id.flContinueTask));
        assertFalse(shown(R.id.flStartTask));
        assertFalse(VipUtils.isVip());
        assertEquals(View.VISIBLE, main.mainFragment.tvEarlyAccess.getVisibility());

        VipUtils.setVip(true);
        main.showVipDialog();
        idle(500);
        assertFalse(shown(R.id.tvUseNoAd));
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
