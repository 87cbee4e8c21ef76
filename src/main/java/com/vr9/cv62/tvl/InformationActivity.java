/*
 * Fills a scrolling page with device details and keeps its title in step with the app bar. At
 * startup initView sets the model and OS labels, then showDeviceInfo fills the screen, memory,
 * storage, boot time, uptime, IP, core count, network type, CPU ABI, total RAM and network name.
 * Battery fields are filled later, each time receiveBroad is handed a battery-changed intent.
 * Camera names are looked up on a worker thread, and only once the camera permission is held. If
 * it is not held, a one-time explanation dialog is shown, and a stored "isShowInfoPermission" flag
 * turns later visits into a toast instead.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.vr9.cv62.tvl.base.BaseActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import app.vip.reward.CameraUtils;
import app.vip.reward.PermissionUtils;
import app.vip.reward.DeviceUtils;

import java.text.SimpleDateFormat;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 手机信息页面：展示设备、网络、存储、相机与电池信息
 */
public class InformationActivity extends BaseActivity {

    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    @BindView(R.id.tvPhoneModel)
    public TextView tvPhoneModel;
    @BindView(R.id.tvSystemVersion)
    public TextView tvSystemVersion;
    @BindView(R.id.tvUsePercent)
    public TextView tvUsePercent;
    @BindView(R.id.tvFreeSpace)
    public TextView tvFreeSpace;
    @BindView(R.id.tvScreenSize)
    public TextView tvScreenSize;
    @BindView(R.id.tvScreenPixel)
    public TextView tvScreenPixel;
    @BindView(R.id.tvCamera)
    public TextView tvCamera;
    @BindView(R.id.tvLastBoot)
    public TextView tvLastBoot;
    @BindView(R.id.tvRunningTime)
    public TextView tvRunningTime;
    @BindView(R.id.tvNetworkType)
    public TextView tvNetworkType;
    @BindView(R.id.tvIpAddress)
    public TextView tvIpAddress;
    @BindView(R.id.tvSubnetMask)
    public TextView tvSubnetMask;
    @BindView(R.id.tvCpu)
    public TextView tvCpu;
    @BindView(R.id.tvCores)
    public TextView tvCores;
    @BindView(R.id.tvRam)
    public TextView tvRam;
    @BindView(R.id.tvInternalStorage)
    public TextView tvInternalStorage;

    @BindView(R.id.tvBatteryStatus)
    public TextView tvBatteryStatus;
    @BindView(R.id.tvBatteryLevel)
    public TextView tvBatteryLevel;
    @BindView(R.id.tvTemperature)
    public TextView tvTemperature;
    @BindView(R.id.tvVoltage)
    public TextView tvVoltage;
    @BindView(R.id.tvBrand)
    public TextView tvBrand;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;

    /**
     * Used both to check and to request camera access; the request in showPermissionDialog uses
     * request code 1.
     */
    public String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    @Override
    public int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Static labels are set first; the listener, device info and the camera branch follow in
        // that order.
        tvPhoneModel.setText(DeviceUtils.getDeviceModel());
        tvSystemVersion.setText(String.format("Android %s", DeviceUtils.getOsVersion()));
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the bar is fully expanded, and an offset of minus the total
                // scroll range means it is fully collapsed; in between, the title is left as it
                // was. Example: with a range of 300, an offset of -300 gives 300 >= 300, so the
                // title shows the device model.
                if (verticalOffset == 0) {
                    tvPageTitle.setText(R.string.phone_info);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    tvPageTitle.setText(DeviceUtils.getDeviceModel());
                }
            }
        });
        showDeviceInfo();
        if (PermissionUtils.hasPermissions(this, cameraPermissions)) {
            loadCameraInfo();
        } else {
            // The flag is written by the dismiss listener in showPermissionDialog, so once the
            // dialog has closed it is never shown again and only the toast appears.
            boolean isShowInfoPermission = SPUtils.getInstance().getBoolean("isShowInfoPermission", false);
            if (isShowInfoPermission) {
                ToastUtils.showShort(R.string.toast_open_permission);
            } else {
                showPermissionDialog();
            }
        }
    }

    @Override
    public boolean statusBarDarkFont() {
        return true;
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @OnClick({R.id.ivPageBack})
    public void onClick() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Android hands back empty arrays when a permission request is interrupted, so nothing is
        // read then.
        if (permissions.length <= 0 || grantResults.length <= 0) return;
        // Only one permission is ever requested, so only the first result is checked; the request
        // code is not compared.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadCameraInfo();
        }
    }

    @Override
    public void receiveBroad(Intent intent) {
        super.receiveBroad(intent);
        String action = intent.getAction();
        if (action == null) return;
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            // The voltage extra is in millivolts, so 4200 becomes 4.2 and is shown as "4.2V".
            int voltageMillis = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
            double voltageVolt = voltageMillis / 1000.0;
            tvVoltage.setText(String.format("%.1fV", voltageVolt));
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
            // The temperature extra is in tenths of a degree Celsius, so 315 becomes 31.5 and is
            // shown as "31.5℃".
            double temperatureCelsius = temperature / 10.0;
            tvTemperature.setText(String.format("%.1f℃", temperatureCelsius));
            String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
            tvBrand.setText(technology);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // Integer arithmetic truncates the result: level 45 of scale 50 gives 4500 / 50 = 90,
            // and level 2 of scale 3 gives 66.
            int batteryLevel = (level * 100) / scale;
            tvBatteryLevel.setText(String.format("%d%%", batteryLevel));
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Any status not listed here, such as unknown, leaves the previous text unchanged.
            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    tvBatteryStatus.setText(R.string.charging);
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    tvBatteryStatus.setText(R.string.discharging);
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    tvBatteryStatus.setText(R.string.not_charging);
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    tvBatteryStatus.setText(R.string.full);
                    break;
            }
        }
    }

    public final void showDeviceInfo() {
        double screenInches = DeviceUtils.getScreenInches(this);
        tvScreenSize.setText(String.format("%s in", screenInches));
        String screenResolution = DeviceUtils.getScreenResolution();
        tvScreenPixel.setText(screenResolution);
        long availableMemory = DeviceUtils.getAvailableMemory(this);
        long totalMemory = DeviceUtils.getTotalMemory();
        // The cast to float comes before the division, so the fraction is not truncated to 0.
        // Example: total 8000 and available 2000 give 6000 / 8000 * 100 = 75.0, shown as "75.0%".
        float usedPercent = (float) (totalMemory - availableMemory) / totalMemory * 100f;
        tvUsePercent.setText(String.format("%.1f%%", usedPercent));
        tvFreeSpace.setText(DeviceUtils.getAvailableStorage());
        long uptimeMillis = android.os.SystemClock.elapsedRealtime();
        // elapsedRealtime counts from boot and includes deep sleep, so subtracting it from the
        // wall clock gives the boot moment in epoch milliseconds.
        long bootTime = System.currentTimeMillis() - uptimeMillis;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String lastBootTime = TimeUtils.millis2String(bootTime, formatter);
        tvLastBoot.setText(lastBootTime);
        // The clock is read a second time here, so the uptime can be a few milliseconds later than
        // the value used for the boot time.
        String uptime = formatUptime(android.os.SystemClock.elapsedRealtime());
        tvRunningTime.setText(uptime);
        String ipAddress = DeviceUtils.getIpAddress();
        tvIpAddress.setText(ipAddress);
        int cpuCount = DeviceUtils.getCpuCount();
        tvCores.setText(String.valueOf(cpuCount));
        // Each listed constant maps to its own string resource; any other value leaves the text
        // unchanged.
        switch (DeviceUtils.getNetworkDetails()) {
            case NETWORK_2G:
                tvNetworkType.setText(R.string.network_two);
                break;
            case NETWORK_3G:
                tvNetworkType.setText(R.string.network_three);
                break;
            case NETWORK_4G:
                tvNetworkType.setText(R.string.network_four);
                break;
            case NETWORK_NO:
                tvNetworkType.setText(R.string.network_no);
                break;
            case NETWORK_WIFI:
                tvNetworkType.setText(R.string.network_wifi);
                break;
            case NETWORK_UNKNOWN:
                tvNetworkType.setText(R.string.network_unKnow);
                break;
        }
        tvCpu.setText(DeviceUtils.getCpuAbi());
        tvRam.setText(Formatter.formatFileSize(this, DeviceUtils.getTotalMemory()));
        // The phone_size format string receives the available storage first and the total storage
        // second.
        String storageSize = String.format(getString(R.string.phone_size), DeviceUtils.getAvailableStorage(), DeviceUtils.getTotalStorage(this));
        tvInternalStorage.setText(storageSize);
        // A null or empty network name is shown as an empty string.
        tvSubnetMask.setText(TextUtils.isEmpty(DeviceUtils.getNetworkName()) ? "" : DeviceUtils.getNetworkName());
    }

    public final void loadCameraInfo() {
        // The camera lookups run off the main thread, and the result is posted back with
        // runOnUiThread because views may only be changed on the UI thread.
        new Thread(() -> {
            String frontCamera = CameraUtils.getCameraName(CameraUtils.getFrontCameraId());
            String backCamera = CameraUtils.getCameraName(CameraUtils.getBackCameraId());
            runOnUiThread(() -> {
                // When both names are present they are joined as "front+back"; when only the front
                // name is present it is shown alone; otherwise the text is left unchanged.
                if (!TextUtils.isEmpty(frontCamera) && !TextUtils.isEmpty(backCamera)) {
                    tvCamera.setText(String.format("%s+%s", frontCamera, backCamera));
                } else if (!TextUtils.isEmpty(frontCamera)) {
                    tvCamera.setText(frontCamera);
                }
            });
        }).start();
    }

    public final void showPermissionDialog() {
        // The dialog cannot be closed by an outside touch or by the back key, so only the tvAllow
        // and tvDeny buttons dismiss it.
        AnyLayer.with(this).contentView(R.layout.dialog_permission_tip)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000))
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(@NonNull AnyLayer anyLayer) {
                        // This runs on any dismissal, Allow or Deny, so the dialog is shown at
                        // most once while the stored flag stays true.
                        SPUtils.getInstance().put("isShowInfoPermission", true);
                    }

                    @Override
                    public void onDismissed(@NonNull AnyLayer anyLayer) {

                    }
                })
                .bindData(layer -> {
                    TextView tvContent = layer.getView(R.id.tvContent);
                    tvContent.setText("相机权限：获取摄像头像素参数值。" + "如您拒绝授权，则无法获取到摄像头像素参数值，您的使用体验将显著降低，但这不影响您继续使用。");
                })
                .onClickToDismiss(R.id.tvAllow, (layer, v) -> {
                    // The grant result arrives in onRequestPermissionsResult; if the permission is
                    // already held, the camera info is loaded directly instead.
                    if (!PermissionUtils.hasPermissions(this, cameraPermissions)) {
                        ActivityCompat.requestPermissions(this, cameraPermissions, 1);
                    } else {
                        loadCameraInfo();
                    }
                })
                .onClickToDismiss(R.id.tvDeny)
                .show();
    }

    /**
     * 格式化开机总时长
     */
    public final String formatUptime(long uptimeMillis) {
        // Days, hours, minutes and seconds are split off in turn by division, and each part is
        // subtracted before the next. Example: 90061000 ms gives 1 day, then 3661000 ms remain,
        // giving 1 hour, then 61000 ms give 1 minute, then 1 second, producing "1 d, 1 h, 1 m,
        // 1s". The day part is left out when it is zero, but hours and minutes always appear.
        long days = uptimeMillis / (24 * 60 * 60 * 1000);
        uptimeMillis -= days * (24 * 60 * 60 * 1000);
        long hours = uptimeMillis / (60 * 60 * 1000);
        uptimeMillis -= hours * (60 * 60 * 1000);
        long minutes = uptimeMillis / (60 * 1000);
        uptimeMillis -= minutes * (60 * 1000);
        long seconds = uptimeMillis / 1000;
        StringBuilder uptimeBuilder = new StringBuilder();
        if (days >= 1) {
            uptimeBuilder.append(days).append(" d, ");
        }
        uptimeBuilder.append(hours).append(" h, ");
        uptimeBuilder.append(minutes).append(" m, ");
        uptimeBuilder.append(seconds).append("s");
        return uptimeBuilder.toString();
    }
}
