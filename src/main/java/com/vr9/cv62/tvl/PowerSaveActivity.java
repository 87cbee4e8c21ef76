/*
 * Runs a timed power-saving sequence. A background thread advances a ring progress view by 0.25
 * every 20 ms. At fixed percentages it updates the tip text and applies one device setting change:
 * brightness, screen timeout, rotation, touch sound, haptics or Bluetooth. At 99 percent it shows
 * the result panel, stores powerMode 3 and registers a battery receiver that reports the screen-on
 * minutes gained over the "timeValue" extra. If the activity stops before that point, onStop
 * applies all the changes at once and ends the thread through the cancelled flag.
 * UpdateMainEvent(3) is posted on completion and whenever the user leaves.
 */
package com.vr9.cv62.tvl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.UpdateMainEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import app.vip.reward.PowerProfileUtils;
import app.vip.reward.DeviceUtils;

import org.greenrobot.eventbus.EventBus;

public class PowerSaveActivity extends BaseActivity {
    @BindView(R.id.progressView)
    public ColorfulRingProgressView progressView;
    @BindView(R.id.tvAdjustTip)
    public TextView tvAdjustTip;
    @BindView(R.id.ivPowerMode)
    public ImageView ivPowerMode;
    @BindView(R.id.clAdjust)
    public ConstraintLayout clAdjust;
    @BindView(R.id.clResult)
    public LinearLayout clResult;
    @BindView(R.id.tvIncreaseTime)
    public TextView tvIncreaseTime;
    @BindView(R.id.flBannerAd)
    public FrameLayout flBannerAd;


    /**
     * Created by registerBatteryReceiver at most once. Non-null means registered, which onDestroy
     * relies on to unregister.
     */
    public BatteryReceiver batteryReceiver;
    /**
     * cancelled is written on the UI thread and read by the progress thread through isCancelled.
     * batteryReceived stays false until the first battery broadcast, which does nothing but set
     * it.
     */
    public boolean cancelled, batteryReceived;
    /**
     * The earlier standby estimate in minutes, taken from the "timeValue" extra, or 0 if the extra
     * is absent. The receiver subtracts it from its own minute estimate.
     */
    public long startTime;
    public RotateAnimation rotateAnimation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_power_save;
    }

    @Override
    public void initView(@Nullable Bundle saveInstanceState) {
        startTime = getIntent().getLongExtra("timeValue", 0);
        loadBannerAd(flBannerAd);
        // The animation and the thread start together. Both are stopped once the result panel
        // appears.
        startRotateAnimation();
        startProgressThread();
    }

    public final void startRotateAnimation() {
        // Makes one full turn around the view's centre every 700 ms, at linear speed, repeating
        // until rotateAnimation.cancel is called.
        rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(700);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);

        ivPowerMode.startAnimation(rotateAnimation);
    }

    @Override
    public boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the adjusting panel is visible, so the back key cannot abandon the
        // sequence midway.
        if (clAdjust.getVisibility() == View.VISIBLE) {
            return;
        }
        EventBus.getDefault().post(new UpdateMainEvent(3));
        super.onBackPressed();
    }

    @OnClick({R.id.ivPageBack, R.id.tvCheckNow, R.id.tvSeeNow, R.id.tvDetailInfo})
    public void onClick(View view) {
        // The event is posted for every click, including clicks that return early because the
        // target screen is already on top.
        EventBus.getDefault().post(new UpdateMainEvent(3));
        switch (view.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.tvCheckNow:
                // If that screen is already the top activity, this screen stays open and nothing
                // starts. Otherwise the screen is opened and this one finishes.
                if (ActivityUtils.getTopActivity() instanceof BatteryHealthActivity) return;
                startActivity(new Intent(this, BatteryHealthActivity.class));
                finish();
                break;
            case R.id.tvDetailInfo:
                if (ActivityUtils.getTopActivity() instanceof InformationActivity) return;
                startActivity(new Intent(this, InformationActivity.class));
                finish();
                break;
            case R.id.tvSeeNow:
                if (ActivityUtils.getTopActivity() instanceof ChargingRecordActivity) return;
                startActivity(new Intent(this, ChargingRecordActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered only once progress reaches 99, so it may still be null here.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 点击home键回到主页的时候
        if (!cancelled && progressView.getPercent() < 99) {
            setBrightnessAdjust();  //调整屏幕亮度
            setScreenOffTimeout();  //调整熄灭时间
            disableAutoRotate();    //关闭屏幕旋转
            disableTouchFeedback(); //关闭触摸音
            disableHapticVibration();   //关闭触觉反馈
            DeviceUtils.disableBluetooth(); //关闭蓝牙

            // Setting cancelled ends the progress thread and stops this branch from running again
            // on a later onStop, whatever progress a last tick of the thread shows.
            progressView.setPercent(0);
            cancelled = true;
            SPUtils.getInstance().put("powerMode", 3);
            clAdjust.setVisibility(View.GONE);
            clResult.setVisibility(View.VISIBLE);

            rotateAnimation.cancel();
            // No battery receiver is registered on this path, so the gained-time line is hidden.
            tvIncreaseTime.setVisibility(View.GONE);
        }

    }

    public class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);// 获得当前电量
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);  // 获得手机总电量
                // Estimated screen-on hours: the remaining charge (capacity times level/scale)
                // divided by screen-on power plus a third of full-screen power scaled by
                // brightness/255. For example, capacity 4000, level 50 of 100, screen.on 100,
                // screen.full 300 and brightness 255 give 2000 / (100 + 100) = 10 hours.
                double standbyHours = (float) (PowerProfileUtils.getBatteryCapacity(context) * ((float) level / scale)) / (PowerProfileUtils.getAveragePower(context, "screen.on") + PowerProfileUtils.getAveragePower(context, "screen.full") / 3.0 * (DeviceUtils.getScreenBrightness(PowerSaveActivity.this) / 255.0f));
                double standbyMinute = (standbyHours * 60) % 60;
                // Total minutes, built from whole hours plus whole minutes; 10.5 hours gives 600 +
                // 30 = 630.
                long newTime = (int) standbyHours * 60 + (int) standbyMinute;
                long time = newTime - startTime;
                Log.i("PowerSaveActivity", "hour: " + standbyHours + "   minute: " + standbyMinute + "    oldTime: " + startTime + "   time: " + time);
                // The first broadcast after registering only sets batteryReceived, so the text
                // changes from the second broadcast on.
                if (batteryReceived) {
                    // The text depends on the gain: hidden at 0 or less, minutes only below 60,
                    // whole hours for exact multiples of 60, else hours and minutes. For example,
                    // 90 gives 1 and 30.
                    if (time <= 0) {
                        tvIncreaseTime.setVisibility(View.GONE);
                    } else if (time < 60) {
                        tvIncreaseTime.setText(String.format(getString(R.string.increase_time), String.valueOf(time)));
                    } else if (time % 60 == 0) {
                        tvIncreaseTime.setText(String.format(getString(R.string.increase_time_2), String.valueOf(time / 60)));
                    } else {
                        tvIncreaseTime.setText(String.format(getString(R.string.increase_time_1), String.valueOf(time / 60), String.valueOf(time % 60)));
                    }
                }
                batteryReceived = true;
            }
        }
    }

    public final void registerBatteryReceiver() {
        // 只注册一次，onDestroy 只注销这一个接收器
        if (batteryReceiver != null) {
            return;
        }
        batteryReceiver = new BatteryReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, filter);
    }

    //关闭触摸音
    public final void disableTouchFeedback() {
        DeviceUtils.setSoundEffectsEnabled(this, 0);
    }

    //关闭触觉反馈
    public final void disableHapticVibration() {
        DeviceUtils.setHapticFeedbackEnabled(this, 0);
    }

    public final void startProgressThread() {
        // 启动进度条状态
        new Thread(() -> {
            // Progress steps by 0.25, which a float holds exactly. percent therefore reaches 16,
            // 34, 52, 70 and 85 exactly, and each == check below fires once; 16 is reached after
            // 64 steps, about 1.3 s.
            float percent = 0.0f;
            do {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Each tick posts its own copy of percent to the UI thread. Unless cancelled
                // first, the loop covers 0 through 100 inclusive, 401 ticks.
                float finalPercent = percent;
                runOnUiThread(() -> {
                    progressView.setPercent(finalPercent);
                    // Each tick from 99 to 100 runs this block, five in all, so the event is
                    // posted five times and registerBatteryReceiver ignores the repeats.
                    if (finalPercent >= 99.0f) {
                        EventBus.getDefault().post(new UpdateMainEvent(3));
                        clAdjust.setVisibility(View.GONE);
                        clResult.setVisibility(View.VISIBLE);
                        rotateAnimation.cancel();
                        registerBatteryReceiver();
                        SPUtils.getInstance().put("powerMode", 3);
                    }

                    //修改提示状态
                    if (finalPercent == 0.0f) {
                        tvAdjustTip.setText(R.string.adjust_brightness);
                        setBrightnessAdjust();  //调整屏幕亮度
                    } else if (finalPercent == 16.0f) {
                        tvAdjustTip.setText(R.string.adjust_extinction);
                        setScreenOffTimeout();  //调整功屏时长
                    } else if (finalPercent == 34.0f) {
                        tvAdjustTip.setText(R.string.adjust_orientation);
                        disableAutoRotate();    //屏幕方向
                    } else if (finalPercent == 52.0f) {
                        tvAdjustTip.setText(R.string.adjust_system_touch);
                        disableTouchFeedback();  //触摸音
                    } else if (finalPercent == 70.0f) {
                        tvAdjustTip.setText(R.string.adjust_system_vibration);
                        disableHapticVibration();   //触摸反馈
                    } else if (finalPercent == 85.0f) {
                        tvAdjustTip.setText(R.string.adjust_bluetooth);
                        DeviceUtils.disableBluetooth();
                    }
                });
                percent += 0.25f;
            } while (percent <= 100.0f && !isCancelled());
        }).start();
    }

    public final void setBrightnessAdjust() {
        // 获取系统当前亮度，判断是高亮度还是低亮度，从而确定调节亮度的方式
        int brightness = DeviceUtils.getScreenBrightness(this);
        // Readings above 255 take the 1200 setting and all others take 76. The brightness mode
        // call follows in both cases.
        if (brightness > 255) {
            DeviceUtils.setScreenBrightness(this, 1200);
        } else {
            DeviceUtils.setScreenBrightness(this, 76);
        }
        DeviceUtils.setScreenBrightnessMode(this, 0);
    }

    //调整休眠时长
    public final void setScreenOffTimeout() {
        int timeoutSeconds = 15;
        DeviceUtils.setScreenOffTimeout(this, timeoutSeconds);
    }

    // 关闭屏幕旋转
    public final void disableAutoRotate() {
        DeviceUtils.setAutoRotation(this, 0);
    }

    /**
     * Read by the progress thread on every loop. Once it is true, the thread stops after its
     * current tick.
     */
    public boolean isCancelled() {
        return cancelled;
    }

}
