/*
 * Lets the user pick one of four power modes and applies each one by writing system settings
 * through DeviceUtils: brightness mode and level, screen timeout, touch sounds, haptics, ringer
 * silence and Bluetooth. The modes are custom "create" (1), smart (2), long (3) and sleep (4). The
 * chosen number is kept in the "powerMode" preference, and the custom mode's values are stored as
 * PowerMode JSON under "createMode". When the write-settings permission is missing, the tapped
 * item is parked in pendingMode and replayed in onResume. If "openBar" is set, a custom
 * notification mirrors the current mode; its taps come back through PowerModeReceiver, and every
 * path re-posts notification id 1 so the shared RemoteViews shows the new highlight.
 */
package com.vr9.cv62.tvl.fragment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.PowerSaveActivity;
import com.vr9.cv62.tvl.PowerSuccessActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.adapter.SleepTimeAdapter;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.ChangeModeEvent;
import com.vr9.cv62.tvl.bean.PowerMode;
import com.vr9.cv62.tvl.bean.UpdateMainEvent;
import com.vr9.cv62.tvl.receiver.NotificationBroadcast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BrightnessUtils;
import com.blankj.utilcode.util.SPUtils;
import app.vip.reward.StatusBarUtils;
import app.vip.reward.SleepTimeUtils;
import app.vip.reward.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Main screen for the power modes, and the listener that the sleep-time list adapter calls back
 * with the picked position.
 */
@SuppressLint({"NonConstantResourceId", "UseSwitchCompatOrMaterialCode"})
public class PowerModeFragment extends BaseFragment implements SleepTimeAdapter.OnSleepTimeSelectListener {

    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.tvBrightnessPercent)
    public TextView tvBrightnessPercent;
    @BindView(R.id.ivSmartMode)
    public ImageView ivSmartMode;
    @BindView(R.id.ivCreateMode)
    public ImageView ivCreateMode;
    @BindView(R.id.ivLongMode)
    public ImageView ivLongMode;
    // Labels for the sleep-time dialog; the position picked in it indexes both this array and the
    // millisecond table in getDormantMillis.
    @BindArray(R.array.sleep_time)
    public String[] sleepTime;
    @BindView(R.id.ivSleepMode)
    public ImageView ivSleepMode;
    @BindView(R.id.touchSwitch)
    public Switch touchSwitch;
    @BindView(R.id.vibrateSwitch)
    public Switch vibrateSwitch;
    @BindView(R.id.bluetoothSwitch)
    public Switch bluetoothSwitch;
    @BindView(R.id.voiceSwitch)
    public Switch voiceSwitch;
    @BindView(R.id.tvSleepTime)
    public TextView tvSleepTime;

    // Bottom-sheet dialog for the sleep time, kept so showSleepTimeDialog can refuse to stack a
    // second copy and onSleepTimeSelected can dismiss it.
    public AnyLayer sleepTimeLayer;
    public SPUtils prefs;
    // Non-null once registered; registerModeReceiver uses it as the "already registered" flag and
    // onDestroyView unregisters it.
    public PowerModeReceiver receiver;
    // The notification's custom view; it stays null until buildRemoteViews runs, which is why
    // every color update outside the receiver checks it first.
    public RemoteViews remoteViews;
    public NotificationManager notificationManager;
    public Notification notification;

    // Uses its own numbering, not the "powerMode" values: 1 smart, 2 long, 3 sleep, 4 create, 5
    // open the sleep-time dialog, and 0 for nothing pending.
    public int pendingMode = 0; // 暂存需要跳转到系统设置修改模式的小标
    // Position picked in the sleep-time dialog, or -1 while nothing has been picked in this view;
    // saveCreateMode uses it to decide whether to recompute the timeout.
    public int sleepTimeIndex = -1;
    // Screen brightness read just before a mode is applied; a value above 255 makes the apply
    // methods use the 0–4000 scale instead of 0–255.
    public int originalBrightness;

    // Default, loaded and last-computed screen timeout in milliseconds, updated by
    // loadCreateMode and getDormantMillis.
    public int dormantMillis = 30000;

    // Registers with EventBus (undone in onDestroyView) and marks the icon of the stored mode. It
    // rebuilds the notification when the bar is enabled, then fills the custom-mode controls from
    // saved JSON.
    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        prefs = SPUtils.getInstance();
        // 0 is the default when no mode was ever chosen, and it matches no case, so all four icons
        // keep the layout's default image.
        int mode = prefs.getInt("powerMode", 0);
        switch (mode) {
            case 2:
                resetModeIcons();
                ivSmartMode.setImageResource(R.mipmap.ic_select_s);
                break;
            case 3:
                resetModeIcons();
                ivLongMode.setImageResource(R.mipmap.ic_select_s);
                break;
            case 1:
                resetModeIcons();
                ivCreateMode.setImageResource(R.mipmap.ic_select_s);
                break;
            case 4:
                resetModeIcons();
                ivSleepMode.setImageResource(R.mipmap.ic_select_s);
                break;
        }

        // isAdded guards requireActivity, which the notification code calls many times.
        if (SPUtils.getInstance().getBoolean("openBar", false) && isAdded()) {
            initNotificationMode();
        }

        // Runs last so the switches, seek bar and timeout label show the stored custom mode.
        loadCreateMode();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_power_mode;
    }

    // Listens for the app's own "com.notify.broad" broadcasts; it is called after showNotification
    // from initNotificationMode.
    public final void registerModeReceiver() {
        // Registered once: turning the bar on again must not add a second receiver, which would
        // handle every tap twice.
        if (receiver != null) return;
        receiver = new PowerModeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.notify.broad");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver.
        ContextCompat.registerReceiver(requireActivity(), receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    // Paints all four mode labels in the notification grey so that the caller can then highlight
    // just one; it does nothing before the notification view exists.
    public final void resetRemoteTextColors() {
        if (remoteViews == null) return;
        remoteViews.setTextColor(R.id.tvCreateMode, ContextCompat.getColor(requireActivity(), R.color.tv_7D879E));
        remoteViews.setTextColor(R.id.tvSmartMode, ContextCompat.getColor(requireActivity(), R.color.tv_7D879E));
        remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(requireActivity(), R.color.tv_7D879E));
        remoteViews.setTextColor(R.id.tvSleepMode, ContextCompat.getColor(requireActivity(), R.color.tv_7D879E));
    }

    // Same idea for the on-screen icons: clear all four, then the caller selects one.
    public final void resetModeIcons() {
        ivSmartMode.setImageResource(R.mipmap.ic_select_n);
        ivLongMode.setImageResource(R.mipmap.ic_select_n);
        ivSleepMode.setImageResource(R.mipmap.ic_select_n);
        ivCreateMode.setImageResource(R.mipmap.ic_select_n);
    }

    // Opens the sleep-time list as a bottom sheet with slide-in and slide-out animations.
    public final void showSleepTimeDialog() {
        // A second tap while the sheet is open returns here instead of stacking another layer.
        if (sleepTimeLayer != null && sleepTimeLayer.isShow()) return;
        sleepTimeLayer = AnyLayer.with(requireContext())
                .contentView(R.layout.dialog_sleep_time)
                .backgroundColorInt(ContextCompat.getColor(requireContext(), R.color.bg_90000))
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createBottomInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createBottomOutAnim(content);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer layer) {
                        RecyclerView rv = layer.getView(R.id.rvContent);
                        // The adapter gets the label array and this fragment, and it reports the
                        // tapped position to onSleepTimeSelected.
                        rv.setAdapter(new SleepTimeAdapter(sleepTime, PowerModeFragment.this));
                    }
                });
        sleepTimeLayer.show();
    }

    // Reads the custom-mode controls into PowerMode JSON and marks mode 1 as current;
    // applyCreateMode then reads back what was written here.
    public final void saveCreateMode() {
        // Starting from the stored object keeps any PowerMode fields this screen does not edit.
        String json = prefs.getString("createMode", "");
        PowerMode powerMode;
        if (TextUtils.isEmpty(json)) {
            powerMode = new PowerMode();
        } else {
            powerMode = new Gson().fromJson(json, PowerMode.class);
        }
        powerMode.touchVibrate = vibrateSwitch.isChecked() ? 1 : 0;
        // touchVoice comes from touchSwitch and touchVibrate from vibrateSwitch; loadCreateMode
        // maps them back the same way.
        powerMode.touchVoice = touchSwitch.isChecked() ? 1 : 0;
        // If no sleep time was picked in this view, it falls back to the last computed value,
        // which starts at the loaded one.
        powerMode.dormant = sleepTimeIndex >= 0 ? getDormantMillis() : dormantMillis;
        powerMode.isRingerNormal = voiceSwitch.isChecked();
        powerMode.bluetoothOpen = bluetoothSwitch.isChecked();
        // The current system brightness picks the scale. For example, a reading of 300 gives 4000,
        // and a reading of 200 gives 255.
        float maxBrightness = BrightnessUtils.getBrightness() > 255 ? 4000 : 255;
        // Converts seek-bar percent to a raw level. For example, 50% gives 50 / 100 × 255 = 127.5,
        // cast to 127, or 2000 on the 4000 scale.
        powerMode.brightness = (int) (seekBar.getProgress() / 100f * maxBrightness);

        prefs.put("createMode", new Gson().toJson(powerMode));
        prefs.put("powerMode", 1);
    }

    // Handles the return from PowerSuccessActivity, which showModeSuccess starts with request code
    // 1.
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled activity or one with no result data is ignored, so no navigation happens.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }


        switch (requestCode) {
            // 从 PowerSuccessActivity 返回
            case 1:
                // When the success screen asks for it, the host MainActivity is told to go back to
                // its home page.
                if (data.getBooleanExtra("isSwitchMain", false)){
                    ((MainActivity) requireActivity()).resetToHome();
                }
                break;
            default:
                break;
        }
    }

    // Applies the tapped mode, or opens the sleep-time dialog. Without write-settings permission
    // it only asks for it and parks the choice in pendingMode.
    @OnClick({R.id.lnSmartMode, R.id.lnLongMode, R.id.lnSleepMode, R.id.flSleepTime, R.id.flCreateMode})
    public void onClick(View view) {
        // Below Android M no runtime check exists for writing system settings, so the mode is
        // applied right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(requireActivity())) {
                // 请求授予系统权限
                requestSettingPermission(view.getId());
                switch (view.getId()) {
                    case R.id.lnSmartMode:
                        pendingMode = 1;
                        break;
                    case R.id.lnLongMode:
                        pendingMode = 2;
                        break;
                    case R.id.lnSleepMode:
                        pendingMode = 3;
                        break;
                    case R.id.flCreateMode:
                        pendingMode = 4;
                        break;
                    case R.id.flSleepTime:
                        pendingMode = 5; // 不是模式，授权后再打开休眠时间弹窗
                        break;
                }

                // Nothing is changed yet; onResume replays pendingMode once permission is granted.
                return;
            }
        }

        // Must come before the apply methods, since they choose the brightness scale from this
        // reading.
        originalBrightness = DeviceUtils.getScreenBrightness(requireContext());
        switch (view.getId()) {
            case R.id.lnSmartMode:
                resetModeIcons();
                ivSmartMode.setImageResource(R.mipmap.ic_select_s);
                applySmartMode();
                showModeSuccess(2);
                ToastUtils.showShort(R.string.toast_change_smart_mode);
                resetRemoteTextColors();
                if (remoteViews != null) {
                    remoteViews.setTextColor(R.id.tvSmartMode, ContextCompat.getColor(requireActivity(), R.color.bg_8F4DF1));
                }
                break;
            case R.id.lnLongMode:
                resetModeIcons();
                ivLongMode.setImageResource(R.mipmap.ic_select_s);
                applyLongMode();
                showModeSuccess(3);
                ToastUtils.showShort(R.string.toast_change_long_mode);
                resetRemoteTextColors();
                if (remoteViews != null) {
                    remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(requireActivity(), R.color.bg_8F4DF1));
                }
                break;
            case R.id.lnSleepMode:
                resetModeIcons();
                ivSleepMode.setImageResource(R.mipmap.ic_select_s);
                applySleepMode();
                showModeSuccess(4);
                ToastUtils.showShort(R.string.toast_change_sleep_mode);
                resetRemoteTextColors();
                if (remoteViews != null) {
                    remoteViews.setTextColor(R.id.tvSleepMode, ContextCompat.getColor(requireActivity(), R.color.bg_8F4DF1));
                }
                break;
            case R.id.flCreateMode:
                resetModeIcons();
                ivCreateMode.setImageResource(R.mipmap.ic_select_s);
                // Save runs before apply because applyCreateMode reads the JSON that
                // saveCreateMode just wrote.
                saveCreateMode();
                applyCreateMode();
                showModeSuccess(1);
                ToastUtils.showShort(R.string.toast_change_create_mode);
                resetRemoteTextColors();
                if (remoteViews != null) {
                    remoteViews.setTextColor(R.id.tvCreateMode, ContextCompat.getColor(requireActivity(), R.color.bg_8F4DF1));
                }
                break;
            case R.id.flSleepTime:
                // Picking a sleep time applies no mode yet; the notification still highlights the
                // custom mode, which is the one that uses the time.
                showSleepTimeDialog();
                resetRemoteTextColors();
                if (remoteViews != null) {
                    remoteViews.setTextColor(R.id.tvCreateMode, ContextCompat.getColor(requireActivity(), R.color.bg_8F4DF1));
                }
                break;
        }
        // The notification holds this same RemoteViews, so re-posting id 1 shows the colors set
        // above.
        if (notificationManager != null && notification != null) {
            notificationManager.notify(1, notification);
        }
    }

    // Undoes the receiver and EventBus registrations made in initView and registerModeReceiver.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            requireActivity().unregisterReceiver(receiver);
        }
        EventBus.getDefault().unregister(this);
    }

    // Event state 3 only moves the on-screen selection to long mode; no settings are written here.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMainEvent event) {
        if (event.getState() == 3) {
            resetModeIcons();
            ivLongMode.setImageResource(R.mipmap.ic_select_s);
        }
    }


    // Replays a choice parked by onClick after the user returns from the permission screen.
    @Override
    public void onResume() {
        super.onResume();
        if (pendingMode > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If permission is still missing, pendingMode is kept, so the next resume tries
                // again.
                if (!Settings.System.canWrite(requireActivity())) {
                    return;
                }
            }
            originalBrightness = DeviceUtils.getScreenBrightness(requireContext());
            // Cases follow pendingMode numbering; for example, pendingMode 1 applies smart mode
            // and shows success for mode 2.
            switch (pendingMode) {
                case 1:
                    resetModeIcons();
                    ivSmartMode.setImageResource(R.mipmap.ic_select_s);
                    applySmartMode();
                    showModeSuccess(2);
                    ToastUtils.showShort(R.string.toast_change_smart_mode);
                    resetRemoteTextColors();
                    if (remoteViews != null) {
                        remoteViews.setTextColor(R.id.tvSmartMode, ContextCompat.getColor(requireActivity(), R.color.bg_8F4DF1));
                    }
                    break;
                case 2:
                    resetModeIcons();
                    ivLongMode.setImageResource(R.mipmap.ic_select_s);
                    applyLongMode();
                    showModeSuccess(3);
                    ToastUtils.showShort(R.string.toast_change_long_mode);
                    resetRemoteTextColors();
                    if (remoteViews != null) {
                        remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(requireActivity(), R.color.bg_8F4DF1));
                    }
                    break;
                case 3:
                    resetModeIcons();
                    ivSleepMode.setImageResource(R.mipmap.ic_select_s);
                    applySleepMode();
                    showModeSuccess(4);
                    ToastUtils.showShort(R.string.toast_change_sleep_mode);
                    resetRemoteTextColors();
                    if (remoteViews != null) {
                        remoteViews.setTextColor(R.id.tvSleepMode, ContextCompat.getColor(requireActivity(), R.color.bg_8F4DF1));
                    }
                    break;
                case 4:
                    resetModeIcons();
                    ivCreateMode.setImageResource(R.mipmap.ic_select_s);
                    saveCreateMode();
                    applyCreateMode();
                    showModeSuccess(1);
                    ToastUtils.showShort(R.string.toast_change_create_mode);
                    resetRemoteTextColors();
                    if (remoteViews != null) {
                        remoteViews.setTextColor(R.id.tvCreateMode, ContextCompat.getColor(requireActivity(), R.color.bg_8F4DF1));
                    }
                    break;
                case 5:
                    showSleepTimeDialog();
                    resetRemoteTextColors();
                    if (remoteViews != null) {
                        remoteViews.setTextColor(R.id.tvCreateMode, ContextCompat.getColor(requireActivity(), R.color.bg_8F4DF1));
                    }
                    break;
            }
            if (notificationManager != null && notification != null) {
                notificationManager.notify(1, notification);
            }
            // Cleared only after a successful replay, so the same choice is not applied twice.
            pendingMode = 0;
        }
    }

    // Opens the success screen for a "powerMode" number; its result comes back through
    // onActivityResult with code 1.
    public final void showModeSuccess(int currentMode) {
        Intent intent = new Intent(requireContext(), PowerSuccessActivity.class);
        intent.putExtra("currentMode", currentMode);
        startActivityForResult(intent, 1);
    }

    public final void requestSettingPermission(int type) {
        // Once the user has refused for this view id, a toast points to the system settings
        // instead of the dialog.
        if (SPUtils.getInstance().getBoolean("isRefusePermission" + type, false)) {
            ToastUtils.showShort("请到设置-应用-权限管理中开启修改系统设置权限");
            return;
        }
        ((MainActivity) requireActivity()).showPermissionDialog(type);
    }

    /**
     * 选择智能省电模式
     */
    public final void applySmartMode() {
        // 记录这里
        SPUtils.getInstance().put("powerMode", 2);
        // 1.修改亮度模式为手动
        DeviceUtils.setScreenBrightnessMode(requireActivity(), 0);
        // 2.修改亮度为50%
        if (originalBrightness > 255) {
            // 2000 and 127 are half of the 4000 and 255 scales.
            DeviceUtils.setScreenBrightness(requireActivity(), 2000);
        } else {
            DeviceUtils.setScreenBrightness(requireActivity(), 127);
        }
        // 3.修改屏幕超时为30s
        DeviceUtils.setScreenOffTimeout(requireActivity(), 30);
        // 4.屏闭触摸音
        DeviceUtils.setSoundEffectsEnabled(requireActivity(), 0);
        // 5.触摸震动
        DeviceUtils.setHapticFeedbackEnabled(requireActivity(), 0);
        // Step 6 takes the ringer out of silent mode, unlike the long and sleep modes.
        DeviceUtils.setSilentMode(requireActivity(), false);
        // 7.关闭蓝牙
        DeviceUtils.disableBluetooth();
        // ChangeModeEvent carries the same mode number stored in "powerMode".
        EventBus.getDefault().post(new ChangeModeEvent(2));
    }

    // Copies the stored custom mode into the switches, seek bar and timeout label, and seeds
    // dormantMillis. Only the label listener is attached; the seek bar value is read later by
    // saveCreateMode.
    public final void loadCreateMode() {

        String json = prefs.getString("createMode", "");
        if (json == null) {
            return;
        }

        PowerMode powerMode = new Gson().fromJson(json, PowerMode.class);
        touchSwitch.setChecked(powerMode.touchVoice == 1);
        vibrateSwitch.setChecked(powerMode.touchVibrate == 1);
        bluetoothSwitch.setChecked(powerMode.bluetoothOpen);
        voiceSwitch.setChecked(powerMode.isRingerNormal);

        // The scale is guessed from the stored value itself. For example, 2000 is above 255, so it
        // is read on the 4000 scale.
        int maxBrightness = powerMode.brightness > 255 ? 4000 : 255;
        // For example, 127 / 255 × 100 = 49.8, cast to 49, and 2000 / 4000 × 100 = 50.
        int percent = (int) (powerMode.brightness / (float) maxBrightness * 100);
        // Caps the label and seek bar for values above the 4000 scale.
        if (percent > 100) {
            percent = 100;
        }
        tvBrightnessPercent.setText(String.format("%s%%", percent));
        seekBar.setProgress(percent);

        tvSleepTime.setText(SleepTimeUtils.getSleepTimeText(requireContext(), powerMode.dormant));
        // Lets saveCreateMode keep this timeout when the user does not pick a new one.
        dormantMillis = powerMode.dormant;

        // 8.设置进度监听
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the drag; nothing is saved until the custom mode is
                // tapped.
                tvBrightnessPercent.setText(String.format("%s%%", progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    // Writes the saved custom mode to the system and posts ChangeModeEvent(1); it expects
    // saveCreateMode to have stored the JSON first.
    public final void applyCreateMode() {
        // 记录这里
        SPUtils.getInstance().put("powerMode", 1);
        String json = prefs.getString("createMode", "");

        PowerMode powerMode = new Gson().fromJson(json, PowerMode.class);

        DeviceUtils.setScreenBrightnessMode(requireActivity(), 0);

        // The raw level stored by saveCreateMode is passed on unchanged.
        DeviceUtils.setScreenBrightness(requireActivity(), powerMode.brightness);


        // dormant is in milliseconds and the timeout call takes seconds. For example, 120000
        // becomes 120.
        DeviceUtils.setScreenOffTimeout(requireActivity(), powerMode.dormant / 1000);

        if (powerMode.bluetoothOpen) {
            DeviceUtils.enableBluetooth();
        } else {
            DeviceUtils.disableBluetooth();
        }

        DeviceUtils.setSoundEffectsEnabled(requireActivity(), powerMode.touchVoice);

        DeviceUtils.setHapticFeedbackEnabled(requireActivity(), powerMode.touchVibrate);

        // The switch stores "ringer normal", so silent mode is its negation.
        DeviceUtils.setSilentMode(requireActivity(), !powerMode.isRingerNormal);

        EventBus.getDefault().post(new ChangeModeEvent(1));
    }

    /**
     * 超级省电
     */
    public final void applyLongMode() {
        // 记录这里
        SPUtils.getInstance().put("powerMode", 3);
        // 1.修改亮度模式为手动
        DeviceUtils.setScreenBrightnessMode(requireActivity(), 0);
        // 2.修改亮度为30%
        // 系统亮度 /255

        if (originalBrightness > 255) {
            // 1200 and 76 are 30% of the 4000 and 255 scales (76.5 truncated).
            DeviceUtils.setScreenBrightness(requireActivity(), 1200);
        } else {
            DeviceUtils.setScreenBrightness(requireActivity(), 76);
        }
        // 3.修改屏幕超时为15s
        DeviceUtils.setScreenOffTimeout(requireActivity(), 15);
        // 4.屏闭触摸音
        DeviceUtils.setSoundEffectsEnabled(requireActivity(), 0);
        // 5.触摸震动
        DeviceUtils.setHapticFeedbackEnabled(requireActivity(), 0);
        // Unlike smart mode, long mode silences the ringer.
        DeviceUtils.setSilentMode(requireActivity(), true);
        // 7.关闭蓝牙
        DeviceUtils.disableBluetooth();

        EventBus.getDefault().post(new ChangeModeEvent(3));
    }

    // Sleep mode: the lowest brightness, a 30 s timeout, touch sound, haptics and Bluetooth off,
    // and the ringer silenced.
    public final void applySleepMode() {
        // 记录这里
        SPUtils.getInstance().put("powerMode", 4);
        // 1.修改亮度模式为手动
        DeviceUtils.setScreenBrightnessMode(requireActivity(), 0);
        // 2.修改亮度为5%


        if (originalBrightness > 255) {
            // 设备亮度
            DeviceUtils.setScreenBrightness(requireActivity(), 200);
        } else {
            // 设备亮度
            DeviceUtils.setScreenBrightness(requireActivity(), 12);
        }

        // 3.修改屏幕超时为30s
        DeviceUtils.setScreenOffTimeout(requireActivity(), 30);
        // 4.屏闭触摸音
        DeviceUtils.setSoundEffectsEnabled(requireActivity(), 0);
        // 5.触摸震动
        DeviceUtils.setHapticFeedbackEnabled(requireActivity(), 0);
        // 200 and 12 above are 5% of the 4000 and 255 scales (12.75 truncated).
        DeviceUtils.setSilentMode(requireActivity(), true);
        // 7.关闭蓝牙
        DeviceUtils.disableBluetooth();

        EventBus.getDefault().post(new ChangeModeEvent(4));
    }

    // Records the position and its label, then closes the sheet; the timeout is applied only when
    // the custom mode is tapped.
    @Override
    public void onSleepTimeSelected(int position) {
        sleepTimeIndex = position;
        tvSleepTime.setText(sleepTime[position]);
        if (sleepTimeLayer.isShow()) {
            sleepTimeLayer.dismiss();
        }
    }

    // Turns the picked position into milliseconds and caches it in dormantMillis. For example,
    // position 3 gives 2 × 60 × 1000 = 120000.
    public final int getDormantMillis() {
        switch (sleepTimeIndex) {
            case 0:
                dormantMillis = 15000;
                break;
            case 1:
                dormantMillis = 30000;
                break;
            case 2:
                dormantMillis = 1 * 60 * 1000;
                break;
            case 3:
                dormantMillis = 2 * 60 * 1000;
                break;
            case 4:
                dormantMillis = 5 * 60 * 1000;
                break;
            case 5:
                dormantMillis = 10 * 60 * 1000;
                break;
            case 6:
                dormantMillis = 30 * 60 * 1000;
                break;
        }

        // A position outside 0–6, including -1, leaves dormantMillis unchanged, so the loaded or
        // last value is returned.
        return dormantMillis;
    }

    // Builds a new notification view, highlights the stored mode, and wires each label to a
    // broadcast for NotificationBroadcast.
    public final RemoteViews buildRemoteViews() {
        // The field is set before resetRemoteTextColors runs, since that method reads the field.
        remoteViews = new RemoteViews(AppUtils.getAppPackageName(), R.layout.view_notify);

        remoteViews.setTextViewText(R.id.tvAppName, AppUtils.getAppName());
        remoteViews.setImageViewResource(R.id.ivLogo, R.mipmap.ic_launcher_round);
        // A value of 0 or any unknown mode falls to default, leaving every label grey.
        int powerMode = prefs.getInt("powerMode", 0);
        // 获取当前模式
        resetRemoteTextColors();
        switch (powerMode) {
            case 2: {
                remoteViews.setTextColor(R.id.tvSmartMode, ContextCompat.getColor(requireActivity(), R.color.bg_8F4DF1));
            }
            break;
            case 3: {
                remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(requireActivity(), R.color.bg_8F4DF1));
            }
            break;
            case 1: {
                remoteViews.setTextColor(R.id.tvCreateMode, ContextCompat.getColor(requireActivity(), R.color.bg_8F4DF1));
                break;
            }
            case 4: {
                remoteViews.setTextColor(R.id.tvSleepMode, ContextCompat.getColor(requireActivity(), R.color.bg_8F4DF1));
                break;
            }
            default:

        }
        // 点击超级省电
        // 设置点击事件
        Intent powerSaverIntent = new Intent(requireActivity(), NotificationBroadcast.class);
        // 设置action，用于判断点击了哪个内容
        powerSaverIntent.setAction("notify_power_save");
        // The power-save and create intents share request code 1 but have different actions, so
        // they stay separate PendingIntents. FLAG_UPDATE_CURRENT refreshes each one on rebuild.
        PendingIntent powerSaverPendingIntent = PendingIntent.getBroadcast(requireActivity(), 1, powerSaverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tvPowSave, powerSaverPendingIntent);

        Intent createIntent = new Intent(requireActivity(), NotificationBroadcast.class);
        // 设置action，用于判断点击了哪个内容
        createIntent.setAction("notify_create");
        PendingIntent createPendingIntent = PendingIntent.getBroadcast(requireActivity(), 1, createIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tvCreateMode, createPendingIntent);

        // 点击智能省电
        Intent smartIntent = new Intent(requireActivity(), NotificationBroadcast.class);
        // 设置action，用于判断点击了哪个内容
        smartIntent.setAction("notify_smart");
        PendingIntent smartPendingIntent = PendingIntent.getBroadcast(requireActivity(), 2, smartIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tvSmartMode, smartPendingIntent);


        // 点击超级省电
        Intent longIntent = new Intent(requireActivity(), NotificationBroadcast.class);
        // 设置action，用于判断点击了哪个内容
        longIntent.setAction("notify_long");
        PendingIntent longPendingIntent = PendingIntent.getBroadcast(requireActivity(), 3, longIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tvLongMode, longPendingIntent);

        // 点击休眠省电
        Intent sleepIntent = new Intent(requireActivity(), NotificationBroadcast.class);
        // 设置action，用于判断点击了哪个内容
        sleepIntent.setAction("notify_sleep");
        PendingIntent sleepPendingIntent = PendingIntent.getBroadcast(requireActivity(), 4, sleepIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tvSleepMode, sleepPendingIntent);

        return remoteViews;
    }

    // Creates channel "1" on Android O and later, and posts the custom view as notification id 1.
    // The result is kept in the fields so that later mode changes can re-post it.
    public final void showNotification() {
        int id = 1;
        notificationManager = (NotificationManager) requireActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id and the notification id are both taken from id, so the builder below
            // posts to this channel.
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(id), "notification channel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("notification description");
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{0, 100});
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent intent = new Intent(requireActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping the notification body opens MainActivity, reusing it and clearing activities
        // above it.
        PendingIntent pendingIntent = PendingIntent.getActivity(requireActivity(), 0, intent, 0);
        RemoteViews remoteViews = buildRemoteViews();
        // 2.传入NotificationChannel的id
        NotificationCompat.Builder builder = new NotificationCompat.Builder(requireActivity(), String.valueOf(id));

        // The same RemoteViews is used for the collapsed and expanded layouts, so one set of color
        // changes updates both.
        builder.setAutoCancel(false)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setContent(remoteViews)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setSmallIcon(R.mipmap.ic_launcher_round);
        notification = builder.build();
        // Plain assignment replaces every flag the builder set with just the ongoing flag, so the
        // notification stays ongoing despite setOngoing(false).
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(id, notification);


    }

    // Notification first, then the receiver; both need the fragment attached to reach its
    // activity.
    public void initNotificationMode() {
        // 显示当前在使用的模式
        // 要在状态栏显示
        if (!isAdded()) return;
        showNotification();
        registerModeReceiver();
    }

    // Handles taps relayed as "com.notify.broad" broadcasts. The "skip_action" extra holds the
    // same action strings that buildRemoteViews sets on the notification intents.
    public class PowerModeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no action, or with no "skip_action" extra, are ignored.
            if (intent.getAction() == null) return;

            if (intent.getAction().equals("com.notify.broad")) {
                String action = intent.getStringExtra("skip_action");
                // An unmatched action leaves -1, so no mode is applied, but the notification is
                // still re-posted.
                int mode = -1;
                if (action == null) return;
                switch (action) {
                    case "notify_smart":
                        mode = 2;
                        break;
                    case "notify_create":
                        mode = 1;
                        break;
                    case "notify_long":
                        mode = 3;
                        break;
                    case "notify_sleep":
                        mode = 4;
                        break;
                    case "notify_power_save":
                        mode = 0;
                        break;
                }
                // Read before any mode is applied, as onClick does: it picks the brightness scale.
                originalBrightness = DeviceUtils.getScreenBrightness(requireContext());
                switch (mode) {
                    case 2:
                        Log.i("NotificationBroadcast", "onReceive: notify_smart");
                        resetRemoteTextColors();
                        remoteViews.setTextColor(R.id.tvSmartMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                        resetModeIcons();
                        ivSmartMode.setImageResource(R.mipmap.ic_select_s);
                        applySmartMode();
                        break;
                    case 3:
                        Log.i("NotificationBroadcast", "onReceive: notify_long");
                        resetRemoteTextColors();
                        remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                        resetModeIcons();
                        ivLongMode.setImageResource(R.mipmap.ic_select_s);

                        applyLongMode();
                        break;
                    case 1:
                        Log.i("NotificationBroadcast", "onReceive: notify_create");
                        resetRemoteTextColors();
                        remoteViews.setTextColor(R.id.tvCreateMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                        // Closes the status-bar shade, then applies the stored custom mode as
                        // saved; the on-screen controls are not read here.
                        StatusBarUtils.collapse(requireActivity());
                        applyCreateMode();
                        resetModeIcons();
                        ivCreateMode.setImageResource(R.mipmap.ic_select_s);
                        break;
                    case 4:
                        Log.i("NotificationBroadcast", "onReceive: notify_sleep");
                        resetRemoteTextColors();
                        remoteViews.setTextColor(R.id.tvSleepMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                        resetModeIcons();
                        ivSleepMode.setImageResource(R.mipmap.ic_select_s);
                        applySleepMode();
                        break;
                    case 0: {
                        Log.i("NotificationBroadcast", "onReceive: notify_power_save");

                        StatusBarUtils.collapse(requireActivity());
                        // When PowerSaveActivity is already on top, the method returns at once: no
                        // mode is applied and no re-post happens.
                        if (ActivityUtils.getTopActivity() instanceof PowerSaveActivity) {
                            // 已经打开的话不做处理
                            return;
                        }
                        // Opens the power-save screen and then switches to long mode, the same
                        // settings as the long-mode tap.
                        startActivity(new Intent(requireActivity(), PowerSaveActivity.class));
                        // 同步更新模式栏
                        resetRemoteTextColors();
                        remoteViews.setTextColor(R.id.tvLongMode, ContextCompat.getColor(requireActivity(), R.color.tv_1D4FF0));
                        resetModeIcons();
                        ivLongMode.setImageResource(R.mipmap.ic_select_s);
                        applyLongMode();
                    }
                    break;
                }
                // Re-posting id 1 pushes the new label color to the visible notification.
                if (notificationManager != null && notification != null) {
                    notificationManager.notify(1, notification);
                }
            }
        }
    }
}
