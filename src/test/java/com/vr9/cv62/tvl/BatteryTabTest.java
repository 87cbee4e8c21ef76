/*
 * Robolectric tests of MainActivity's battery tab. Each test opens MainActivity, taps the
 * rl_main_general tab and then drives the tab with sticky ACTION_BATTERY_CHANGED broadcasts built
 * by battery(). Expected texts are recomputed from PowerProfileUtils values with the formulas the
 * tab must follow. The ring colour is checked by rendering the view to a bitmap under native
 * graphics. open() checks that an entry starts the expected screen and that a second tap starts
 * nothing, and idle() advances the paused main looper so posted work runs.
 */
package com.vr9.cv62.tvl;

import static android.os.BatteryManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPUtils;
import com.bfy.adlibrary.BFYAdMethod;
import com.vr9.cv62.tvl.bean.ChargedRealm;
import com.vr9.cv62.tvl.fragment.BatteryTipsFragment;
import com.vr9.cv62.tvl.fragment.MainFragment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import app.vip.reward.PowerProfileUtils;
import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The battery tab (MainActivity tab 1): battery broadcasts, the rules behind them, its entries. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BatteryTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read through the same helper the app uses, so expected times follow whatever capacity the
     * environment reports, including the 4000 fallback.
     */
    private final double cap = PowerProfileUtils.getBatteryCapacity(app);
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MainFragment tab;

    @Before
    public void openBatteryTab() {
        // Brightness is set to 200 before launch because the usable-time formula scales the
        // full-screen current by brightness/255.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = controller.get();
        // The tab switch runs through a fragment transaction; idle lets it finish before
        // mainFragment is read.
        main.findViewById(R.id.rl_main_general).performClick();
        idle(0);
        tab = main.mainFragment;
    }

    @Test
    public void broadcastsSetPercentRingTimeAndBars() {
        battery(45, BATTERY_STATUS_DISCHARGING, 0);
        assertTab("45", 0xFFFEC507, useText(), View.GONE);
        assertTrue(tab.progressPhone.getProgress() > 0 && tab.progressGame.getProgress() > 0);
        // Charging from 20% leaves 80% to go at the AC current of 1500 mA.
        battery(20, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC);
        assertTab("20", 0xFFFC5A6D, chargingText(80, 1500), View.VISIBLE);
        // A full status at 90% still reports 10% to go, and 90 lies in the band above 70.
        battery(90, BATTERY_STATUS_FULL, BATTERY_PLUGGED_AC);
        assertTab("90", 0xFF8F3DDC, chargingText(10, 1500), View.VISIBLE);
        open(R.id.lnPhoneInfo, InformationActivity.class);
    }

    @Test
    public void comingBackKeepsOneBatteryReceiver() {
        // A full pause, stop, restart and resume cycle must leave exactly one BatteryReceiver
        // registered, not one per resume.
        controller.pause().stop().restart().resume();
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver instanceof MainFragment.BatteryReceiver).count());
    }

    @Test
    public void colourBandsBreakAfter30And70() {
        // Each pair is a level and its expected colour on both sides of each break: 30 still
        // belongs to the lowest band and 31 to the middle one, while 70 belongs to the middle band
        // and 71 to the top one.
        int[][] bands = {{30, 0xFFFC5A6D}, {31, 0xFFFEC507}, {70, 0xFFFEC507}, {71, 0xFF8F3DDC}};
        for (int[] band : bands) {
            battery(band[0], BATTERY_STATUS_DISCHARGING, 0);
            assertBand(band[1]);
        }
    }

    @Test
    public void chargingTimeByPlugType() {
        // Each pair is a plug type and its expected charging current: AC and wireless 1500 mA, USB
        // 500 mA. With capacity 4000 on AC, starting from 20%: 4000/1500*60/100*80 = 128 minutes,
        // shown as 2 hours 8 minutes.
        int[][] plugs = {{BATTERY_PLUGGED_AC, 1500}, {BATTERY_PLUGGED_USB, 500}, {BATTERY_PLUGGED_WIRELESS, 1500}};
        for (int[] plug : plugs) {
            battery(20, BATTERY_STATUS_CHARGING, plug[0]);
            assertEquals(chargingText(80, plug[1]), tab.tvUseTime.getText().toString());
        }
        battery(100, BATTERY_STATUS_FULL, BATTERY_PLUGGED_AC);
        // At 100% with a full status, the charging_full text replaces any time.
        assertEquals(app.getString(R.string.charging_full), tab.tvUseTime.getText().toString());
    }

    @Test
    public void usableTimeAndBarsSumScreenAndWifiDraw() {
        double on = PowerProfileUtils.getAveragePower(app, "screen.on");
        double full = PowerProfileUtils.getAveragePower(app, "screen.full");
        double wifi = PowerProfileUtils.getAveragePower(app, "wifi.active");
        for (int level : new int[]{1, 45}) { // under an hour, hours and minutes
            battery(level, BATTERY_STATUS_DISCHARGING, 0);
            // The divisor is the screen-on current plus one third of the full-screen current
            // scaled by 200/255. With capacity 4000 and currents 100 and 300, that is 100 + 78.43
            // = 178.43 mA, so 45% lasts 1800/178.43*60 = 605 minutes.
            long minutes = (long) (cap * level / 100 / (on + full / 3 * 200 / 255) * 60);
            assertEquals(minutes, tab.useTimeMinutes);
            assertEquals(useText(), tab.tvUseTime.getText().toString());
            // Each bar divides the time the battery lasts under screen, wifi and half full-screen
            // draw by the usable minutes; the game bar uses 0.519 of that time. With the numbers
            // above plus wifi at 50: usage = 1800/300*60 = 360, so the wifi bar is 59 and the game
            // bar 30.
            double usage = level / 100.0 * cap / (on + wifi + full / 2) * 60;
            assertEquals((int) (usage / minutes * 100), tab.progressWifi.getProgress());
            assertEquals((int) (usage * 0.519 / minutes * 100), tab.progressGame.getProgress());
        }
    }

    @Test
    public void powerSavingAsksWriteSettingsThenRewardAd() {
        // With WRITE_SETTINGS denied, the first tap opens dialog_permission, and closing it stores
        // the refusal under a key built from the button's id.
        writeSettings(AppOpsManager.MODE_ERRORED);
        battery(45, BATTERY_STATUS_DISCHARGING, 0);
        View button = main.findViewById(R.id.tvPowerSaving);
        button.performClick();
        idle(0);
        main.findViewById(R.id.tvClose).performClick(); // refuses in dialog_permission
        idle(0);
        assertTrue(SPUtils.getInstance().getBoolean("isRefusePermission" + R.id.tvPowerSaving));
        // After a refusal, the next tap opens no dialog and only toasts where to grant the
        // permission.
        button.performClick();
        idle(0);
        assertNull(main.findViewById(R.id.tvClose));
        assertEquals("请到设置-应用-权限管理中开启修改系统设置权限", toast());

        writeSettings(AppOpsManager.MODE_ALLOWED);
        // rewardWatchedToEnd is a static flag on BFYAdMethod. Setting it to false makes the reward
        // ad count as not finished. The finally block restores it so the rest of this test and
        // later tests see a finished ad.
        BFYAdMethod.rewardWatchedToEnd = false;
        try {
            button.performClick();
            idle(1000);
            assertEquals("未看完，不能获得奖励！", toast());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            BFYAdMethod.rewardWatchedToEnd = true;
        }
        button.performClick();
        idle(1000);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PowerSaveActivity.class.getName(), next.getComponent().getClassName());
        // The usable minutes shown on the tab are handed to PowerSaveActivity as timeValue.
        assertEquals(tab.useTimeMinutes, next.getLongExtra("timeValue", -1));
    }

    @Test
    public void batteryHealthShowsTheBroadcast() {
        battery(45, BATTERY_STATUS_DISCHARGING, 0);
        Activity health = open(R.id.lnBatteryHealth, BatteryHealthActivity.class);
        int[] ids = {R.id.tvHealth, R.id.tvLevel, R.id.tvTemperature, R.id.tvVoltage, R.id.tvTechnology, R.id.tvCapacity};
        // These texts match what battery() sends: 305 tenths of a degree shows as 30.5℃, and 4012
        // mV shows as 4.0V.
        String[] shown = {app.getString(R.string.health_good), "45%", "30.5℃", "4.0V", "Li-ion", (int) cap + " mAh"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(health, ids[i]));
        }
    }

    @Test
    public void chargingRecordListsChargedDays() {
        battery(45, BATTERY_STATUS_DISCHARGING, 0);
        Activity record = open(R.id.lnChargingRecord, ChargingRecordActivity.class);
        assertEquals(View.VISIBLE, record.findViewById(R.id.tvNoRecord).getVisibility());
        // A row for an earlier day is written straight into Realm, so the list has two days to
        // order.
        Realm realm = Realm.getDefaultInstance(); // a record an earlier day's charging left
        realm.beginTransaction();
        realm.createObject(ChargedRealm.class).chargedDate = "20240131";
        realm.commitTransaction();
        // Two charging broadcasts on the same day must produce a single row for today. The start
        // line must keep the first percent, 20, rather than the later 25.
        battery(20, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB);
        battery(25, BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_USB);
        ViewGroup rows = record.findViewById(R.id.lnRecords);
        assertEquals(2, rows.getChildCount());
        // Newest first: today's row comes before the inserted earlier day.
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        assertTrue(((TextView) rows.getChildAt(1)).getText().toString().startsWith("2024-01-31"));
        assertEquals(View.GONE, record.findViewById(R.id.tvNoRecord).getVisibility());
        assertTrue(text(record, R.id.tvChargingStart).endsWith("20%"));
    }

    @Test
    public void moreTimeShowsTheTenTips() {
        UsableTimeActivity tips = (UsableTimeActivity) open(R.id.flMoreTime, UsableTimeActivity.class);
        ViewPager2 pager = tips.findViewById(R.id.vpTips);
        String[] titles = app.getResources().getStringArray(R.array.battery_tip_title);
        String[] notices = app.getResources().getStringArray(R.array.battery_tip_notice);
        assertEquals(10, pager.getAdapter().getItemCount());
        for (int i = 0; i < 10; i++) {
            // Jumping without smooth scroll, followed by idle, creates the page.
            // FragmentStateAdapter tags each page "f" plus its item id, and the item id equals the
            // position here.
            pager.setCurrentItem(i, false);
            idle(0);
            BatteryTipsFragment page = (BatteryTipsFragment) tips.getSupportFragmentManager().findFragmentByTag("f" + i);
            assertEquals(titles[i], page.tvTipTitle.getText().toString());
            assertEquals(notices[i], page.tvTipContent.getText().toString());
        }
    }

    /** Taps the entry, starts the screen asked for, and checks a second tap starts no other copy. */
    private Activity open(int entry, Class<? extends Activity> screen) {
        main.findViewById(entry).performClick();
        idle(0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The started intent only records the launch, so the target screen is built from that
        // intent here.
        Activity opened = Robolectric.buildActivity(screen, next).setup().visible().get();
        idle(0);
        main.findViewById(entry).performClick();
        idle(0);
        assertNull(shadowOf(main).getNextStartedActivity());
        return opened;
    }

    private void battery(int level, int status, int plug) {
        // The broadcast is sticky, so a receiver registered later still gets the last state.
        // Health, temperature 305, voltage 4012 and Li-ion are the same in every call.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(EXTRA_LEVEL, level)
                .putExtra(EXTRA_SCALE, 100).putExtra(EXTRA_STATUS, status).putExtra(EXTRA_PLUGGED, plug)
                .putExtra(EXTRA_HEALTH, BATTERY_HEALTH_GOOD).putExtra(EXTRA_TEMPERATURE, 305)
                .putExtra(EXTRA_VOLTAGE, 4012).putExtra(EXTRA_TECHNOLOGY, "Li-ion"));
        // One second of looper time lets the receivers, and anything they post within that time,
        // run before the assertions.
        idle(1000);
    }

    private void assertTab(String percent, int colour, String time, int chargingIcon) {
        assertEquals(percent, tab.tvBatteryPercent.getText().toString());
        assertBand(colour);
        assertEquals(time, tab.tvUseTime.getText().toString());
        assertEquals(chargingIcon, tab.ivChargingState.getVisibility());
    }

    /** The ring's arc (drawn from the top) and the percent take the band's colour. */
    private void assertBand(int colour) {
        View ring = tab.progressView;
        // The ring is drawn into an off-screen bitmap so the arc's colour can be read at pixel
        // level.
        Bitmap bitmap = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(bitmap));
        // 5dp down from the top is the middle of the 10dp stroke at the arc's start. One pixel
        // right of centre lies just inside the arc's start once progress is above zero.
        int top = (int) (5 * app.getResources().getDisplayMetrics().density);
        // Comparing hex strings makes a mismatch readable in the failure message.
        assertEquals(Integer.toHexString(colour), Integer.toHexString(bitmap.getPixel(ring.getWidth() / 2 + 1, top)));
        assertEquals(colour, tab.tvBatteryPercent.getCurrentTextColor());
    }

    private String useText() {
        long minutes = tab.useTimeMinutes;
        // Mirrors the tab's wording: under 60 minutes shows minutes only; otherwise it shows hours
        // and the remainder, so 605 gives 10 and 5.
        return minutes < 60 ? app.getString(R.string.use_time_minute, "" + minutes)
                : app.getString(R.string.use_time_hour_minute, "" + minutes / 60, "" + minutes % 60);
    }

    /** Minutes to full: capacity over the plug's current, for the percent still to go. */
    private String chargingText(int toGo, int current) {
        // Each part is truncated, so 128.9 minutes shows 2 hours 8 minutes.
        double minutes = cap / current * 60 / 100 * toGo;
        return minutes < 60 ? app.getString(R.string.charging_time_minute, "" + (int) minutes)
                : app.getString(R.string.charging_time_hour_minute, "" + (int) (minutes / 60), "" + (int) (minutes % 60));
    }

    private void writeSettings(int mode) {
        // Sets the WRITE_SETTINGS app-op for this package, so the tab's write-settings check sees
        // the chosen mode.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void idle(long millis) {
        // The paused main looper runs nothing by itself. idleFor runs every task due within the
        // given time, and 0 runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
