/*
 * Hosts the app's three-tab main screen and the start-up work around it. initView saves a one-time
 * snapshot of the device settings, adds the first tab fragment, then either shows a full-screen ad
 * or opens the URL stored for a notification tap. initAnylayerShow later checks the notification
 * permission and the update version. Switching tabs hides the fragment at currentTab and shows or
 * adds the target, so currentTab must always name the visible fragment. Preferences, through
 * PreferenceUtil and SPUtils, carry state across launches: notification prompt flags, the device
 * snapshot and the URL handed to the browser screen.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.PowerMode;
import com.vr9.cv62.tvl.bean.VipEvent;
import com.vr9.cv62.tvl.fragment.MainFragment;
import com.vr9.cv62.tvl.fragment.PowerModeFragment;
import com.vr9.cv62.tvl.fragment.SettingFragment;
import com.vr9.cv62.tvl.push.activity.BrowserUrlActivity;

import com.blankj.utilcode.util.BrightnessUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;
import app.vip.reward.VipUtils;
import app.vip.reward.NotifyPermissionUtils;
import app.vip.reward.DeviceUtils;
import app.vip.reward.RewardTaskDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import per.goweii.anylayer.AnyLayer;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity {

    @BindView(R.id.rbt_main_home)
    public RadioButton rbt_main_home;
    @BindView(R.id.rbt_main_general)
    public RadioButton rbt_main_general;
    @BindView(R.id.rbt_main_setting)
    public RadioButton rbt_main_setting;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    @BindView(R.id.viewTag)
    public View viewTag;
    @BindView(R.id.csl_home_bg)
    public ConstraintLayout csl_home_bg;
    /**
     * Filled by setupFragments. Its index is the tab number that switchFragment and currentTab
     * use.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always shows the toast.
     */
    public long lastBackPressTime;
    public SPUtils cache = SPUtils.getInstance();
    public final MainFragment mainFragment = new MainFragment();
    public final PowerModeFragment powerModeFragment = new PowerModeFragment();
    public final SettingFragment settingFragment = new SettingFragment();
    public int currentTab = 0;//当前显示的页面
    /**
     * Held per activity instance, so the check runs once per instance, not once per app run.
     */
    public boolean notifyChecked = false;//是否已检查通知权限

    public FragmentManager fragmentManager;

    /**
     * Sets each of the three tab buttons explicitly: true for the tab shown and false for the
     * other two.
     */
    public final void setTabChecked(boolean isHome, boolean isGeneral, boolean isSetting) {
        rbt_main_home.setChecked(isHome);
        rbt_main_general.setChecked(isGeneral);
        rbt_main_setting.setChecked(isSetting);
    }

    /**
     * The order fixes the tab numbers: 0 is powerModeFragment (the home tab), 1 is mainFragment
     * (the general tab) and 2 is settingFragment.
     */
    public ArrayList<Fragment> createFragmentList() {
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(powerModeFragment);
        list.add(mainFragment);
        list.add(settingFragment);
        return list;
    }

    /**
     * Must run before any switchFragment call, because it creates the list and the FragmentManager
     * that switchFragment uses. replace puts the fragment at currentTab into the container (index
     * 0 at creation, so powerModeFragment), which also marks it added for later hide/show.
     */
    public final void setupFragments() {
        fragments = createFragmentList();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.tb, fragments.get(currentTab));
        ft.commit();
        setTabChecked(true, false, false);
    }


    public final void handleStartupIntent() {
        // App.launchType records how the app was opened: 0 is a normal launch and 1 is a tap on a
        // notification. It is reset to 0 afterwards, so a later call treats the launch as normal.
        if (App.launchType == 0) {
            Log.e("hhc", "用户正常启动进入");
            showFullScreenAd();  //启动全屏广告
        } else if (App.launchType == 1) {
            //获取传递过来的url进行跳转
            Log.e("hhc", "用户点击通知进入");
            // The URL saved under "notifyUrl". With the "" default nothing opens, because openUrl
            // skips an empty string.
            String url = PreferenceUtil.getString("notifyUrl", "");
            openUrl(url);
        }
        App.launchType = 0;
    }

    public void refreshPowerMode() {
        if (powerModeFragment == null) return;
        // Delegates to the power-mode fragment's initNotificationMode. That fragment is created
        // together with the activity, so the field is set even before the fragment is added.
        powerModeFragment.initNotificationMode();
    }

    /**
     * 显示会员升级弹窗
     **/

    public void showVipDialog() {
        //判断当前是否是会员
        if (VipUtils.isVip()) {
            return;
        }
        // No dialog is shown while BFYMethod.isShowAdState is false, just as for a member.
        if (!BFYMethod.isShowAdState()) {
            return;
        }
        // When the reward task completes, VIP status is stored and a VipEvent(true) is posted so
        // EventBus subscribers can react. If the task is never completed, nothing changes.
        RewardTaskDialog dialog = new RewardTaskDialog(MainActivity.this, new RewardTaskDialog.TaskCallback() {
            @Override
            public void onTaskComplete() {
                VipUtils.setVip(true);
                EventBus.getDefault().post(new VipEvent(true));
            }
        });
        dialog.showGuideAdDialog();
    }

    //通知权限弹窗引导
    public final void checkNotificationPermission() {
        // The guard lets the rest run only on the first call for this instance.
        if (notifyChecked) return;
        notifyChecked = true;

        boolean isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!isEnabled) {
            boolean isShow = false; //是否允许通知弹窗出现
            // The key is today's date as yyyy-MM-dd in the default time zone, followed by
            // "notify". Each calendar day therefore has its own key and allows one new prompt.
            String notifyFreqToday = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "notify";
            // When BFYConfig.getTenseCity() is true, the prompt appears at most once ever, because
            // "allowNotify" is set false after it shows. Otherwise it appears at most once per
            // day, because that day's key is set to 1. Both flags are written whenever the prompt
            // shows, whichever rule chose it.
            if (BFYConfig.getTenseCity() ? PreferenceUtil.getBoolean("allowNotify", true) : PreferenceUtil.getInt(notifyFreqToday, 0) == 0) {
                isShow = true;
                PreferenceUtil.put("allowNotify", false);
                PreferenceUtil.put(notifyFreqToday, 1);
            }
            if (isShow) {
                NotifyPermissionUtils.showNotifyDialog(this);
            }
        }
    }

    //显示全屏视频广告
    public final void showFullScreenAd() {
        //判断当前是否是会员
        if (VipUtils.isVip()) {
            return;
        }
        // Members never see the ad. The callbacks are empty, so closing, a reward or an error
        // changes nothing here.
        BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(),
                BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
                    @Override
                    public void OnClose() {

                    }

                    @Override
                    public void onRewardSuccessShow() {

                    }

                    @Override
                    public void error(boolean isError, String s, int i) {

                    }
                });
    }

    /**
     * App.hasNewVersion records that an update exists. Once it is set, onResume stops toggling viewTag, so the
     * update badge takes its place.
     */
    public final void showUpdateBadge() {
        App.hasNewVersion = true;//显示最新版本小红点
        viewTag.setVisibility(View.INVISIBLE);
        iv_new_update.setVisibility(View.VISIBLE);
    }

    //检查版本更新
    @Override
    public void initAnylayerShow() {
        // The base class runs first. The notification check is then posted on a Handler for this
        // thread and runs 300 ms later, after the current work.
        super.initAnylayerShow();
        //延迟检查通知权限
        new Handler().postDelayed(this::checkNotificationPermission, 300);
        //检查更新
        if (Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode())) {
            // Both version strings go through Integer.parseInt, which throws NumberFormatException
            // for non-integer text. For example, update "12" against app "11" shows the badge;
            // equal values do not.
            showUpdateBadge();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Only saveDeviceMode writes "createMode". An empty value means no snapshot exists yet, so
        // the snapshot is taken once.
        if (TextUtils.isEmpty(cache.getString("createMode", ""))) {
            // 首次创建时保存设备参数
            saveDeviceMode();
        }
        // Fragment setup comes first, so the tab UI is in place whatever handleStartupIntent opens
        // next.
        setupFragments();// 进入省电页面
        handleStartupIntent();
    }

    /**
     * switchFragment already updates currentTab. The radio state is set here because
     * switchFragment does not touch the buttons.
     */
    public void resetToHome() {
        switchFragment(0);
        setTabChecked(true, false, false);
        currentTab = 0;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second press within 2000 ms of the toast finishes the activity. Presses 1500 ms
            // apart exit; presses 2500 ms apart only show the toast again and restart the window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(this, getResources().getString(R.string.press_exit_again), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Back is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After an update is found, viewTag stays as showUpdateBadge left it. Otherwise viewTag is
        // shown when the remote "PrivacyPolicy" value differs from the stored one, and hidden when
        // they match, for example when both are empty.
        if (!App.hasNewVersion) {
            String str = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "");
            viewTag.setVisibility(str.equals(PreferenceUtil.getString("PrivacyPolicy", "")) ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick({R.id.rl_main_home, R.id.rl_main_general, R.id.rl_main_setting})
    public void onViewClicked(View view) {
        // Each tab switches the fragment and then checks its own button. The indices follow
        // createFragmentList.
        switch (view.getId()) {
            case R.id.rl_main_home:
                switchFragment(0);
                setTabChecked(true, false, false);
                currentTab = 0;
                break;
            case R.id.rl_main_general:
                switchFragment(1);
                setTabChecked(false, true, false);
                currentTab = 1;
                break;
            case R.id.rl_main_setting:
                switchFragment(2);
                setTabChecked(false, false, true);
                currentTab = 2;
                break;

        }
    }

    public final void openUrl(String url) {
        // A finishing activity starts nothing.
        if (isFinishing()) {
            return;
        }
        // The URL reaches BrowserUrlActivity through the "myUrl" preference, not as an intent
        // extra. An empty URL opens nothing.
        if (!url.equals("")) {
            PreferenceUtil.put("myUrl", url);
            startActivity(new Intent(this, BrowserUrlActivity.class));
        }
    }

    /**
     * Hides the fragment at the old currentTab and shows the target, adding it to the container on
     * first use. If the target equals currentTab, it is hidden and shown in the same transaction
     * and stays visible. commitAllowingStateLoss lets the switch go through even after the
     * activity state was saved, where commit would throw.
     */
    public final void switchFragment(int targetTab) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = fragments.get(targetTab);
        if (fragment.isAdded()) {
            ft.hide(fragments.get(currentTab)).show(fragment);
        } else {
            ft.hide(fragments.get(currentTab)).add(R.id.tb, fragment);
        }

        ft.commitAllowingStateLoss();
        currentTab = targetTab;
    }

    public final void saveDeviceMode() {
        PowerMode deviceMode = new PowerMode();
        deviceMode.touchVibrate = DeviceUtils.getHapticFeedbackEnabled(this);
        deviceMode.touchVoice = DeviceUtils.getSoundEffectsEnabled(this);
        // The screen-off timeout is capped at 30 * 1000 * 60 = 1,800,000, so any longer timeout is
        // stored as that value.
        deviceMode.dormant = Math.min(DeviceUtils.getScreenOffTimeout(this), 30 * 1000 * 60);
        deviceMode.isRingerNormal = DeviceUtils.isNormalRingerMode(this);
        deviceMode.bluetoothOpen = DeviceUtils.isBluetoothEnabled();
        deviceMode.brightness = BrightnessUtils.getBrightness();

        // The snapshot is stored as Gson JSON under "createMode", and initView skips this method
        // next time once that value is present. "powerMode" is set to 1 alongside it.
        cache.put("createMode", new Gson().toJson(deviceMode));
        cache.put("powerMode", 1);
    }

    public void showPermissionDialog(int type) {
        // The dialog can only be left through its two buttons, because back and outside touches
        // are disabled.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_permission)
                .cancelableOnClickKeyBack(false)
                .cancelableOnTouchOutside(false)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000))
                .onClick(R.id.tvOpenPermission, (layer, view) -> {
                    // Records "isRefusePermission" before leaving for a settings screen.
                    SPUtils.getInstance().put("isRefusePermission", true);
                    // When the ROM check matches, the vendor's own app-security screen for this
                    // package is opened. Other devices get the system screen for granting this app
                    // write access to system settings.
                    if (RomUtils.isMeizu()) {
                        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.putExtra("packageName", getPackageName());
                        startActivity(intent);
                        layer.dismiss();
                    } else {
                        // Starting the settings screen can fail where no activity handles that
                        // action. The failure is only printed, and the dialog still closes.
                        try {
                            startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        //点击打开权限时，添加一个标识
                        isClickRomPermission = true;
                        layer.dismiss();
                    }
                })
                .onClickToDismiss(R.id.tvClose, (layer, view) -> {
                    // Closing records "isRefusePermission" with the type number appended, e.g.
                    // "isRefusePermission2" for type 2, so each type is remembered separately.
                    SPUtils.getInstance().put("isRefusePermission" + type, true);
                })
                .show();
    }

}
