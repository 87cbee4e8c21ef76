/*
 * Shows the device's battery level, an estimate of usable or remaining charging time, and
 * per-activity usage bars, and routes taps to the detail pages. A BroadcastReceiver registered in
 * onStart feeds each ACTION_BATTERY_CHANGED intent into updateBatteryInfo, which colors the ring,
 * computes useTimeMinutes and then calls updateUsageProgress, whose bars are divided by that
 * value. The last intent is kept so a ChangeModeEvent can replay it, and a VipEvent hides the
 * upsell views and banner. The power-saving entry may first need the system write-settings
 * permission and, for non-VIP users, a fully watched reward ad before openPage runs.
 */
package com.vr9.cv62.tvl.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.BatteryHealthActivity;
import com.vr9.cv62.tvl.ChargingRecordActivity;
import com.vr9.cv62.tvl.InformationActivity;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.PowerSaveActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.UsableTimeActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.ChangeModeEvent;
import com.vr9.cv62.tvl.bean.VipEvent;
import com.vr9.cv62.tvl.view.CircularProgressView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;

import app.vip.reward.VipUtils;
import app.vip.reward.PowerProfileUtils;
import app.vip.reward.DeviceUtils;
import app.vip.reward.RewardAdListener;
import app.vip.reward.AdManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends BaseFragment {

    @BindView(R.id.tvBatteryPercent)
    public TextView tvBatteryPercent;
    @BindView(R.id.tvPercentUnit)
    public TextView tvPercentUnit;
    @BindView(R.id.tvUseTime)
    public TextView tvUseTime;
    @BindView(R.id.tvPowerSaving)
    public TextView tvPowerSaving;
    @BindView(R.id.progressView)
    public CircularProgressView progressView;
    @BindView(R.id.viewBg)
    public View viewBg;
    @BindView(R.id.progressPhone)
    public ProgressBar progressPhone;
    @BindView(R.id.progressFourG)
    public ProgressBar progressFourG;
    @BindView(R.id.progressWifi)
    public ProgressBar progressWifi;
    @BindView(R.id.progressPhoto)
    public ProgressBar progressPhoto;
    @BindView(R.id.progressMusic)
    public ProgressBar progressMusic;
    @BindView(R.id.progressVideo)
    public ProgressBar progressVideo;
    @BindView(R.id.progressGame)
    public ProgressBar progressGame;
    @BindView(R.id.ivBrush)
    public ImageView ivBrush;
    @BindView(R.id.tvEarlyAccess)
    public TextView tvEarlyAccess;
    @BindView(R.id.flMoreTime)
    public FrameLayout flMoreTime;
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    @BindView(R.id.ivChargingState)
    public ImageView ivChargingState;
    /**
     * Banner container handed to the host activity's loadBannerAd in initView and hidden when a
     * VIP event arrives.
     */
    @BindView(R.id.flBannerAd)
    public FrameLayout flBannerAd;
    /**
     * Current receiver; replaced on each onStart, unregistered in onDestroyView and null after
     * that.
     */
    public BatteryReceiver batteryReceiver;
    /**
     * Most recent battery intent, stored even when the view can't be updated, so a ChangeModeEvent
     * can redo the calculation.
     */
    public Intent lastBatteryIntent;
    /**
     * True once the usage bars have run their opening animation; cleared in onStop so the first
     * update after a restart animates again.
     */
    public boolean progressAnimating;
    /**
     * Estimated usable minutes from the latest update; divisor for the usage bars and sent as
     * timeValue to PowerSaveActivity. Stays 0 until the first battery intent arrives.
     */
    public long useTimeMinutes;
    /**
     * Set only for non-VIP users, so it can still be null when the view is destroyed.
     */
    public ObjectAnimator brushAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; EventBus rejects a second registration of
        // the same subscriber.
        EventBus.getDefault().register(this);
        // Non-VIP users see an ad marker drawn at the start of the power-saving entry; VIP users
        // see none.
        if (!VipUtils.isVip()) {
            tvPowerSaving.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(),
                    R.mipmap.ic_ad_black), null, null, null);
        } else {
            tvPowerSaving.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        startBrushAnimation();
        ((BaseActivity) requireActivity()).loadBannerAd(flBannerAd);
    }

    /**
     * For VIP users hides the upsell label and brush; otherwise slides the brush 15dp right and
     * back, one second each way, forever, until onDestroyView cancels it.
     */
    public final void startBrushAnimation() {
        if (VipUtils.isVip()) {
            tvEarlyAccess.setVisibility(View.GONE);
            ivBrush.setVisibility(View.GONE);
        } else {
            // The distance is converted from dp to pixels so the motion is the same size on any
            // screen density.
            brushAnimator = ObjectAnimator.ofFloat(ivBrush, "translationX", 0, SizeUtils.dp2px(15f));
            brushAnimator.setDuration(1000);
            brushAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            brushAnimator.setRepeatCount(ValueAnimator.INFINITE);
            brushAnimator.setRepeatMode(ValueAnimator.REVERSE);
            brushAnimator.start();
        }
    }

    /**
     * One handler for seven views. Each page launch first checks whether that page is already the
     * top activity, so repeated taps don't stack duplicate pages; that guard returns instead of
     * breaking.
     */
    @OnClick({R.id.ivBrush, R.id.tvEarlyAccess, R.id.flMoreTime, R.id.tvPowerSaving, R.id.lnPhoneInfo, R.id.lnChargingRecord, R.id.lnBatteryHealth})
    public void onClick(View v) {
        if (!isAdded()) {
            return;
        }
        switch (v.getId()){
            case R.id.lnBatteryHealth:
                if(ActivityUtils.getTopActivity() instanceof BatteryHealthActivity){
                    return;
                }
                startActivity(new Intent(requireActivity(), BatteryHealthActivity.class));
                break;
            case R.id.lnChargingRecord:
                if(ActivityUtils.getTopActivity() instanceof ChargingRecordActivity){
                    return;
                }
                startActivity(new Intent(requireActivity(), ChargingRecordActivity.class));
                break;
            case R.id.lnPhoneInfo:
                if(ActivityUtils.getTopActivity() instanceof InformationActivity){
                    return;
                }
                startActivity(new Intent(requireActivity(), InformationActivity.class));
                break;
            case R.id.tvPowerSaving:
                if(ActivityUtils.getTopActivity() instanceof PowerSaveActivity){
                    return;
                }
                // From Android M on, changing system settings needs the user's grant; without it,
                // the stored refusal flag picks between a toast pointing to system settings and
                // MainActivity's permission dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(requireActivity())) {
                    if (SPUtils.getInstance().getBoolean("isRefusePermission2131362459", false)) {
                        ToastUtils.showShort("请到设置-应用-权限管理中开启修改系统设置权限");
                    } else {
                        ((MainActivity) requireActivity()).showPermissionDialog(R.id.tvPowerSaving);
                    }
                } else {
                    // The ad is shown only to non-VIP users and only while BFYMethod reports the
                    // ad state as on.
                    if (!VipUtils.isVip() && BFYMethod.isShowAdState()) {
                        // Only a fully watched reward ad opens the page. This path passes
                        // timeValue too, like the direct launch below.
                        showAdThenOpen(3);  // 省电管家 (index=3)
                    } else {
                        startActivity(new Intent(requireActivity(), PowerSaveActivity.class)
                                .putExtra("timeValue", useTimeMinutes));
                    }
                }
                break;
            case R.id.flMoreTime:
                if(ActivityUtils.getTopActivity() instanceof UsableTimeActivity){
                    return;
                }
                startActivity(new Intent(requireActivity(), UsableTimeActivity.class));
                break;
            case R.id.tvEarlyAccess:
            // Both upsell views open MainActivity's VIP dialog; the cast requires MainActivity as
            // the host.
            case R.id.ivBrush:
                ((MainActivity) requireActivity()).showVipDialog();
                break;
        }
    }

    /**
     * Shows a reward ad with a loading message; only a finished ad leads to openPage(index),
     * otherwise a toast says the reward wasn't earned. The callback can arrive after the fragment
     * is detached, which openPage checks again.
     */
    public final void showAdThenOpen(int index) {
        if (!isAdded()) return;
        String loadingMsg = "广告加载中...";
        AdManager.showRewardAd(requireActivity(), loadingMsg, false, new RewardAdListener() {
            @Override
            public void onAdFinished(boolean isFinished) {
                if (isFinished) {
                    openPage(index);
                } else {
                    ToastUtils.showShort("未看完，不能获得奖励！");
                }
            }

            @Override
            public void onAdShown() {}
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VipEvent event) {
        // Only a true event changes anything; a false event leaves the upsell views, banner and ad
        // marker as they were.
        if (event.isVip) {
            tvEarlyAccess.setVisibility(View.GONE);
            ivBrush.setVisibility(View.GONE);
            flBannerAd.setVisibility(View.GONE);
            // The ad marker stays only if VipUtils still reports non-VIP and BFYConfig reports a
            // tense city; otherwise it is removed.
            if (!VipUtils.isVip() && BFYConfig.getTenseCity()) {
                tvPowerSaving.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(),
                        R.mipmap.ic_ad_black), null, null, null);
            } else {
                tvPowerSaving.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * The event's state is not read; replaying the last intent recomputes every figure, including
     * the usable time that depends on the current screen brightness. Before any battery intent
     * arrives nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeModeEvent event) {
        if (lastBatteryIntent != null) {
            updateBatteryInfo(lastBatteryIntent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerBatteryReceiver();
    }

    /**
     * Registers on the activity rather than the fragment, so every unregister must also go through
     * requireActivity().
     */
    public final void registerBatteryReceiver() {
        if (!isAdded()) {
            return;
        }
        // The one from an earlier start goes first, so only one receiver is ever registered.
        if (batteryReceiver != null) requireActivity().unregisterReceiver(batteryReceiver);
        batteryReceiver = new BatteryReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so the new receiver gets the current battery state
        // right after registration and the screen fills in on every start.
        requireActivity().registerReceiver(batteryReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the animation flag is reset; the receiver stays registered until the next onStart
        // or onDestroyView.
        progressAnimating = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (brushAnimator != null) brushAnimator.cancel();
        // The receiver is replaced in every onStart; the last one is removed here.
        if (batteryReceiver != null) {
            requireActivity().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Inner (non-static) class so it can call updateBatteryInfo on this fragment; onReceive runs
     * on the main thread because no handler is given at registration.
     */
    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateBatteryInfo(intent);
        }
    }

    /**
     * Reads status, level, scale and plug type from the intent, shows the percent with a color
     * band, estimates usable time, shows either charging time or usable time, then refreshes the
     * usage bars.
     */
    public final void updateBatteryInfo(Intent intent) {
        // Stored before the liveness check so even a skipped update leaves the newest intent for
        // replay.
        lastBatteryIntent = intent;
        if (!ActivityUtils.isActivityAlive(requireActivity()) || !isAdded()) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // Only ACTION_BATTERY_CHANGED is handled; any other action does nothing.
        switch (action) {
            case Intent.ACTION_BATTERY_CHANGED:
                //系统当前电量状态(充电、放电、不充电、满电、未知)
                int chargingState = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                //系统当前电量
                int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                //系统电量总刻度
                int batteryScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                //充电类型
                int plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                //电量百分比
                int battery = batteryLevel * 100 / batteryScale;

                // battery is an integer percent: level 90 of scale 200 gives 9000 / 200 = 45;
                // multiplying first keeps the integer division from dropping to 0.
                progressView.setProgress(battery);
                tvBatteryPercent.setText(String.valueOf(battery));

                // Three color bands: 0 to 30, 31 to 70, and everything else; each sets the ring
                // color, both text colors and the background ring drawable.
                if (battery >= 0 && battery <= 30) {
                    progressView.setProgColor(R.color.bg_FC5A6D);
                    tvPercentUnit.setTextColor(ContextCompat.getColor(requireContext(), R.color.bg_FC5A6D));
                    tvBatteryPercent.setTextColor(ContextCompat.getColor(requireContext(), R.color.bg_FC5A6D));
                    viewBg.setBackgroundResource(R.drawable.shape_bg_alpha_red_ring);
                } else if (battery > 30 && battery <= 70) {
                    progressView.setProgColor(R.color.bg_FEC507);
                    tvPercentUnit.setTextColor(ContextCompat.getColor(requireContext(), R.color.bg_FEC507));
                    tvBatteryPercent.setTextColor(ContextCompat.getColor(requireContext(), R.color.bg_FEC507));
                    viewBg.setBackgroundResource(R.drawable.shape_bg_alpha_yellow_ring);
                } else {
                    progressView.setProgColor(R.color.bg_8F3DDC);
                    tvPercentUnit.setTextColor(ContextCompat.getColor(requireContext(), R.color.bg_8F3DDC));
                    tvBatteryPercent.setTextColor(ContextCompat.getColor(requireContext(), R.color.bg_8F3DDC));
                    viewBg.setBackgroundResource(R.drawable.shape_bg_alpha_purple_ring);
                }

                // Charge left in the capacity's units: capacity times the level fraction, with the
                // float cast keeping the fraction from truncating to 0.
                double batteryUse = PowerProfileUtils.getBatteryCapacity(requireContext()) * ((float) batteryLevel / batteryScale);
                double onTime = PowerProfileUtils.getAveragePower(requireContext(), "screen.on");
                double fullTime = PowerProfileUtils.getAveragePower(requireContext(), "screen.full");
                int brightness = DeviceUtils.getScreenBrightness(requireContext());
                // Clamping to 255 keeps brightness / 255 at most 1 in the formula below.
                if (brightness > 255) {
                    brightness = 255;
                }
                // Hours of screen-on use: charge left over screen.on plus a third of screen.full
                // scaled by brightness. With 2000 left, screen.on 100, screen.full 300 and
                // brightness 255, the divisor is 100 + 100 = 200, giving 10 hours.
                double usableTime = batteryUse / (onTime + fullTime / 3 * ((float) brightness / 255));
                int usableHour = (int) usableTime;
                // Minute part of the fractional hours: 2.75 hours gives 165 % 60 = 45, so 2 h 45
                // m.
                int usableMinute = (int) (usableTime * 60 % 60);
                // Hours times 60 plus the minute part, for example 10h 30m gives 630.
                useTimeMinutes = usableHour * 60 + usableMinute;

                // A status of -1 (the default when the extra is missing) or any unlisted status
                // matches no case, so the time text and charging icon keep their previous state.
                switch (chargingState) {
                    // Full counts as charging, so a plugged-in full battery shows the charging
                    // text and icon.
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                    case BatteryManager.BATTERY_STATUS_FULL:
                        //充电状态
                        double chargingHour = 0, chargingMinute = 0;
                        // Each branch estimates the minutes still to charge from the capacity over
                        // a rate (1500 for AC and wireless, 500 for USB), scaled by the missing
                        // percent; / 60 gives hours and % 60 the leftover minutes. An unlisted
                        // plug type leaves both at 0.
                        switch (plugType) {
                            case BatteryManager.BATTERY_PLUGGED_AC:
                                //电源线连接
                                chargingHour = PowerProfileUtils.getBatteryCapacity(requireContext()) / 1500 * 60 / 100 * (100 - battery) / 60;
                                chargingMinute = PowerProfileUtils.getBatteryCapacity(requireContext()) / 1500 * 60 / 100 * (100 - battery) % 60;
                                break;
                            case BatteryManager.BATTERY_PLUGGED_USB:
                                //USB连接
                                chargingHour = PowerProfileUtils.getBatteryCapacity(requireContext()) / 500 * 60 / 100 * (100 - battery) / 60;
                                chargingMinute = PowerProfileUtils.getBatteryCapacity(requireContext()) / 500 * 60 / 100 * (100 - battery) % 60;
                                break;
                            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                                //无线连接
                                chargingHour = PowerProfileUtils.getBatteryCapacity(requireContext()) / 1500 * 60 / 100 * (100 - battery) / 60;
                                chargingMinute = PowerProfileUtils.getBatteryCapacity(requireContext()) / 1500 * 60 / 100 * (100 - battery) % 60;
                                break;
                        }
                        // Under one hour only minutes are shown; zero minutes, for example at 100%
                        // or with an unlisted plug type, shows the fully charged text. Both values
                        // are truncated by the int casts.
                        if (chargingHour < 1) {
                            if (chargingMinute <= 0) {
                                tvUseTime.setText(R.string.charging_full);
                            } else {
                                tvUseTime.setText(String.format(getString(R.string.charging_time_minute), String.valueOf((int) chargingMinute)));
                            }
                        } else {
                            tvUseTime.setText(String.format(getString(R.string.charging_time_hour_minute), String.valueOf((int) chargingHour), String.valueOf((int) chargingMinute)));
                        }
                        // The charging icon shows only in the two charging states and is hidden in
                        // the three non-charging ones.
                        ivChargingState.setVisibility(View.VISIBLE);
                        break;
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        //非充电状态，放电状态(耗电)
                        //可用时间
                        if (usableTime < 1) {
                            // Under one hour usableHour is 0, so only the minute part is shown.
                            tvUseTime.setText(String.format(getString(R.string.use_time_minute), String.valueOf(usableMinute)));
                        } else {
                            tvUseTime.setText(String.format(getString(R.string.use_time_hour_minute), String.valueOf(usableHour), String.valueOf(usableMinute)));
                        }
                        ivChargingState.setVisibility(View.GONE);
                        break;
                }
                //设置电量分布进度
                updateUsageProgress(battery / 100f);
                break;
        }
    }

    /**
     * Estimates minutes for each activity from the battery fraction (0.45 for 45%) and shows each
     * as a percentage of useTimeMinutes, so it must run after updateBatteryInfo has set that
     * value.
     */
    public final void updateUsageProgress(float batteryProgress) {
        double screenOnTime = PowerProfileUtils.getAveragePower(requireContext(), "screen.on");
        double screenFullTime = PowerProfileUtils.getAveragePower(requireContext(), "screen.full");
        double wifiTime = PowerProfileUtils.getAveragePower(requireContext(), "wifi.active");
        // realUsage is hours of use from this charge; its divisor adds wifi.active and half of
        // screen.full without the brightness factor, so it differs from usableTime and a bar can
        // pass 100, where ProgressBar clamps to its maximum.
        double realUsage = batteryProgress * PowerProfileUtils.getBatteryCapacity(requireContext()) / (screenOnTime + wifiTime + screenFullTime / 2);

        // Each activity scales realUsage by a fixed factor (Wi-Fi by 1) and converts hours to
        // minutes with * 60.
        double realPhone = realUsage * 0.885 * 60;
        double realFourG = realUsage * 0.970 * 60;
        double realWifi = realUsage * 60;
        double realPhoto = realUsage * 0.739 * 60;
        double realMusic = realUsage * 0.800 * 60;
        double realVideo = realUsage * 0.602 * 60;
        double realGame = realUsage * 0.519 * 60;

        // Bar value is the activity's estimated minutes as a percentage of the total usable
        // minutes. If useTimeMinutes is 0, the double division gives infinity, and the int cast
        // saturates.
        int phone = (int) (realPhone / useTimeMinutes * 100);
        int fourG = (int) (realFourG / useTimeMinutes * 100);
        int wifi = (int) (realWifi / useTimeMinutes * 100);
        int photo = (int) (realPhoto / useTimeMinutes * 100);
        int music = (int) (realMusic / useTimeMinutes * 100);
        int video = (int) (realVideo / useTimeMinutes * 100);
        int game = (int) (realGame / useTimeMinutes * 100);

        // Values are set directly first so the bars are right even when animateProgress skips.
        // Example: realUsage 10 h and useTimeMinutes 600 give phone 10 * 0.885 * 60 = 531, and 531
        // / 600 * 100 = 88.5, cast to 88.
        progressPhone.setProgress(phone);
        progressFourG.setProgress(fourG);
        progressWifi.setProgress(wifi);
        progressPhoto.setProgress(photo);
        progressMusic.setProgress(music);
        progressVideo.setProgress(video);
        progressGame.setProgress(game);

        animateProgress(progressPhone, phone);
        animateProgress(progressFourG, fourG);
        animateProgress(progressWifi, wifi);
        animateProgress(progressPhoto, photo);
        animateProgress(progressMusic, music);
        animateProgress(progressVideo, video);
        animateProgress(progressGame, game);
        progressAnimating = true;
    }

    public final void animateProgress(ProgressBar progressBar, int value) {
        // All seven bars animate in the first update, because the flag is set after the seventh
        // call and is reset only in onStop.
        if (progressAnimating) return;
        // Runs from 0 up to value over 900 ms, overwriting the directly set progress on every
        // frame until it ends.
        ValueAnimator animator = ValueAnimator.ofInt(0, value).setDuration(900);
        animator.addUpdateListener(animation -> progressBar.setProgress((int) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * Indexes 0 to 3 open the health, charging-record, information and power-save pages; any other
     * index does nothing. Index 3 sends useTimeMinutes as read when this runs, not when the ad
     * started. The isAdded check matters because this is reached from the ad callback, which can
     * arrive after the fragment is removed.
     */
    public final void openPage(int index) {
        if (!isAdded()) {
            return;
        }
        switch (index) {
            case 0:
                startActivity(new Intent(requireActivity(), BatteryHealthActivity.class));
                break;
            case 1:
                startActivity(new Intent(requireActivity(), ChargingRecordActivity.class));
                break;
            case 2:
                startActivity(new Intent(requireActivity(), InformationActivity.class));
                break;
            case 3:
                startActivity(new Intent(requireActivity(), PowerSaveActivity.class)
                        .putExtra("timeValue", useTimeMinutes));
                break;
        }
    }

}
