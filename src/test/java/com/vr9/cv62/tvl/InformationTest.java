/*
 * Drives the phone-information screen under Robolectric. The main test seeds shadow cameras,
 * storage and memory, reaches InformationActivity through the battery tab, and checks each device
 * row. It then checks the battery rows after a sticky battery broadcast, and the camera row in
 * three permission cases: tip then grant, denied on a later visit, and granted from the start. A
 * second test calls formatUptime on an activity that is built but not set up. The helpers register
 * a camera's picture sizes, poll the main looper until the worker thread posts the camera text,
 * and read a TextView's text.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;

import app.vip.reward.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** Phone information: opened from the battery tab, every row from the device, battery, camera after the tip. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsDeviceBatteryAndCamerasAfterPermissionTip() throws Exception {
        // The largest size of each camera is the one that counts: 4000x3000 is 12,000,000 pixels
        // and 1600x1200 is 1,920,000, which the camera row shows in units of ten thousand as 1200
        // and 192.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, "4000x3000,1920x1080");
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, "1600x1200");
        // Robolectric's StatFs shadow uses 4096-byte blocks, so 16777216 total blocks are 64 GB
        // and 2097152 free and available blocks are 8 GB, the figures the storage rows assert.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16777216, 2097152, 2097152);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = DeviceUtils.getTotalMemory() / 4;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        // The user's way in: the battery tab's phone-info entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching to the battery tab first puts lnPhoneInfo on screen, and idling lets the tab
        // change finish before the click.
        main.findViewById(R.id.rl_main_general).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.lnPhoneInfo).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), open.getComponent().getClassName());

        // No camera permission: the tip shows; Allow asks for the camera, the grant loads it.
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Build.MODEL, text(info, R.id.tvPhoneModel));
        assertEquals("Android " + Build.VERSION.RELEASE, text(info, R.id.tvSystemVersion));
        assertEquals("手机信息", text(info, R.id.tvPageTitle));
        assertEquals(NetworkUtils.getIPAddress(true), text(info, R.id.tvIpAddress));
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), text(info, R.id.tvCores));
        assertEquals(Build.CPU_ABI, text(info, R.id.tvCpu));
        assertTrue(text(info, R.id.tvScreenSize).matches("\\d+\\.\\d in"));
        assertTrue(text(info, R.id.tvScreenPixel).matches("\\d+\\*\\d+"));
        assertEquals("75.0%", text(info, R.id.tvUsePercent)); // used: a quarter is free
        assertEquals("8.0", text(info, R.id.tvFreeSpace));
        assertEquals("可用8.0GB / 共64.0GB", text(info, R.id.tvInternalStorage));
        assertTrue(text(info, R.id.tvLastBoot).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(text(info, R.id.tvRunningTime).matches("\\d+ h, \\d+ m, \\d+s"));
        assertEquals("2G", text(info, R.id.tvNetworkType));
        assertTrue(text(info, R.id.tvRam).endsWith("GB"));

        // Level 45 on a scale of 50 gives 90%, 3850 mV rounds to 3.9 V, and a temperature of 312
        // tenths of a degree reads 31.2; the charging status maps to the charging label.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3850).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("90%", text(info, R.id.tvBatteryLevel));
        assertEquals("3.9V", text(info, R.id.tvVoltage));
        assertEquals("31.2℃", text(info, R.id.tvTemperature));
        assertEquals("充电中", text(info, R.id.tvBatteryStatus));
        assertEquals("Li-ion", text(info, R.id.tvBrand));

        // Allow removes the tip from the layout and requests only the camera permission; the grant
        // is then delivered by calling onRequestPermissionsResult directly with request code 1.
        info.findViewById(R.id.tvAllow).performClick();
        assertNull(info.findViewById(R.id.tvAllow));
        assertEquals(Manifest.permission.CAMERA, shadowOf(info).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        info.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("192万+1200万", cameraText(info));

        // Later, still without the permission: only the toast, no tip.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(info.findViewById(R.id.tvAllow));
        // showedCustomToast matches text inside the toast's own message view, which is how this
        // permission toast is built.
        assertTrue(ShadowToast.showedCustomToast("请到设置中开启相机权限", android.R.id.message));

        // With the permission the cameras show at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        assertEquals("192万+1200万", cameraText(info));
    }

    @Test
    public void formatUptimeLeavesOutDaysBelowOne() {
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).get();
        // 90061000 ms is 90061 s: one day of 86400 s leaves 3661 s, one hour of 3600 s leaves 61
        // s, and one minute leaves 1 s.
        assertEquals("1 d, 1 h, 1 m, 1s", info.formatUptime(90061000L));
        // 59999 ms truncates to 59 s; with zero days the day part is dropped, while hours and
        // minutes still show as 0.
        assertEquals("0 h, 0 m, 59s", info.formatUptime(59999L));
    }

    /**
     * Registers a camera with the given facing, then opens it once to store its
     * picture-size-values parameter as comma-separated WxH pairs, and releases it.
     */
    private static void addCamera(int id, int facing, String pictureSizes) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraInfo.facing = facing;
        ShadowCamera.addCameraInfo(id, cameraInfo);
        Camera camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("picture-size-values", pictureSizes);
        camera.setParameters(parameters);
        camera.release();
    }

    /** The camera names are read on a worker thread and posted back. */
    private static String cameraText(InformationActivity info) throws InterruptedException {
        // Polls at most 100 times, each time sleeping 20 ms and running the posted main-thread
        // work, so it waits about 2 s at most; if the text is still empty after that, the caller's
        // assertEquals fails.
        for (int i = 0; i < 100 && TextUtils.isEmpty(text(info, R.id.tvCamera)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text(info, R.id.tvCamera);
    }

    /**
     * The id must name a TextView in the current layout; a missing view throws
     * NullPointerException here.
     */
    private static String text(InformationActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }
}
