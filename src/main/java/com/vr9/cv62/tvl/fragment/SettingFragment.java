/*
 * Drives the settings screen: it shows or hides the update and privacy-policy markers, opens the
 * policy pages, the contact and precautions screens and the update check, and controls a
 * notification-bar switch stored under the openBar preference. On Android M and later, turning the
 * bar on needs the write-settings permission. Without it the switch is forced off, MainActivity is
 * asked to show a permission dialog, and pendingBarSwitchOn carries the request to onResume, which
 * turns the switch on once the permission exists. The bar itself is refreshed or cancelled through
 * MainActivity and its power-mode fragment, and a quick tap sequence on cl_all reveals the version
 * label.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.ContactUsActivity;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.PrecautionsActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;

import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.AppUtils;

@SuppressLint("NonConstantResourceId") public class SettingFragment extends BaseFragment {

    @BindView(R.id.tv_about_version) public TextView tv_about_version;
    @BindView(R.id.viewTag) public View viewTag;
    @BindView(R.id.iv_screen) public ImageView iv_screen;
    @BindView(R.id.iv_new_update) public ImageView iv_new_update;
    @BindView(R.id.barSwitch) public Switch barSwitch;
    /**
     * Set when the permission dialog is requested for the bar switch. onResume consumes it once,
     * after permission is present, by checking the switch, which runs onCheckChange again with
     * isOpen true.
     */
    public boolean pendingBarSwitchOn = false;

    /**
     * App.hasNewVersion is read on every call, so the marker reflects the flag's value at the time
     * of the call. INVISIBLE keeps the icon's space in the layout.
     */
    public final void updateNewUpdateVisibility() {
        if (App.hasNewVersion) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }
    }

    @Override public void initView(Bundle savedInstanceState) {
        updateNewUpdateVisibility();
        // On M and later, a missing write-settings permission overwrites the stored openBar with
        // false, so a stored true cannot outlive a revoked permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(requireActivity())) {
            SPUtils.getInstance().put("openBar", false);
            barSwitch.setChecked(false);
        } else {
            // Writing the value back onto itself stores an explicit false when the key was absent.
            SPUtils.getInstance().put("openBar", SPUtils.getInstance().getBoolean("openBar", false));
            barSwitch.setChecked(SPUtils.getInstance().getBoolean("openBar", false));
        }
        tv_about_version.setText("Version " + AppUtils.getAppVersionName());
    }

    /**
     * Runs on every state change of the switch, including the setChecked calls made by this class;
     * isOpen is the new checked state.
     */
    @OnCheckedChanged(R.id.barSwitch) public void onCheckChange(CompoundButton compoundButton, boolean isOpen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(requireActivity())) {
            SPUtils.getInstance().put("openBar", false);
            // Called from inside this listener, setChecked does not call it again (CompoundButton
            // guards against that), so the dialog below is shown once.
            barSwitch.setChecked(false);
            // A stored refusal flag picks between a toast and the dialog. This class only reads
            // that flag and never writes it.
            if (SPUtils.getInstance().getBoolean("isRefusePermission2131361904", false)) {
                ToastUtils.showShort("请到设置-应用-权限管理中开启修改系统设置权限");
            } else {
                ((MainActivity) requireActivity()).showPermissionDialog(R.id.barSwitch);
                // Set only once the dialog is requested, so that onResume can finish the switch-on
                // when the user comes back with permission granted.
                pendingBarSwitchOn = true;
            }
            return;
        }
        // The preference is saved before the notification check, so the choice persists even when
        // notifications are disabled and nothing is posted or cancelled.
        SPUtils.getInstance().put("openBar", isOpen);
        if (!NotificationUtils.areNotificationsEnabled()) {
            return;
        }
        // Switching on asks MainActivity to rebuild the bar; switching off clears the power-mode
        // fragment's notification and cancels the app's notifications.
        if (isOpen) {
            ((MainActivity) requireActivity()).refreshPowerMode();
        } else {
            // Otherwise the power-mode tab posts the bar again on its next mode change.
            ((MainActivity) requireActivity()).powerModeFragment.notification = null;
            NotificationManager manager = (NotificationManager) requireActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // If the service is unavailable the method returns here, with openBar already saved as
            // false.
            if (manager == null) {
                return;
            }
            // cancelAll removes every notification this app has posted, not only the bar.
            manager.cancelAll();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // The viewTag marker shows while the remote PrivacyPolicy value differs from the one saved
        // locally. Tapping rl_test_google saves the remote value, so the marker hides on the next
        // resume.
        viewTag.setVisibility(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", "")) ? View.GONE : View.VISIBLE);
        // pendingBarSwitchOn is consumed only when permission is present; otherwise it stays set
        // for a later resume.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(requireActivity())) {
            if (pendingBarSwitchOn) {
                // The switch was forced off earlier, so this change runs onCheckChange with isOpen
                // true, which now passes the permission check and stores openBar as true.
                barSwitch.setChecked(true);
                pendingBarSwitchOn = false;
            }
        }
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @OnClick({R.id.rl_test_google, R.id.rl_about_update, R.id.rl_about_notice, R.id.cl_all, R.id.rl_setting_score, R.id.rl_setting_invited, R.id.iv_about_back})
    public void onViewClicked(View view) {
        // cl_all is left out of the 500 ms debounce: its taps must come under 400 ms apart.
        if (view.getId() != R.id.cl_all && isFastClick()) return;
        switch (view.getId()) {
            case R.id.rl_test_google:
                PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
                BFYMethod.openUrl(requireActivity(), Enum.UrlType.UrlTypePrivacy);
                break;
            case R.id.rl_setting_invited:
                BFYMethod.openUrl(requireActivity(), Enum.UrlType.UrlTypeUserAgreement);
                break;
            case R.id.rl_setting_score:
                startActivity(new Intent(requireContext(), ContactUsActivity.class));
                break;
            case R.id.rl_about_update:
                // The result arrives in a callback: ShowUpdateTypeNone shows the up-to-date toast,
                // and any other result calls updateApk.
                BFYMethod.getUpdateType(false, true, showUpdateType -> {
                    if (showUpdateType == Enum.ShowUpdateType.ShowUpdateTypeNone) {
                        ToastUtils.showShort(getResources().getString(R.string.lastest_version));
                    } else {
                        BFYMethod.updateApk(requireContext());
                    }
                });
                break;
            case R.id.rl_about_notice:
                Intent aboutIntent = new Intent(requireContext(), PrecautionsActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.cl_all:
                // Only cl_all taps advance the counter, and once the sequence completes, the
                // version label is made visible and stays visible.
                if (isEasterEggTriggered()) {
                    tv_about_version.setVisibility(View.VISIBLE);
                }
                break;
            default: break;
        }
    }

    /**
     * Tap state for isEasterEggTriggered. lastClickTime starts at 0, so the first tap always
     * resets the count.
     */
    public int clickCount = 0;
    public long lastClickTime;

    // Returns true after five taps, each within 400 ms of the previous one.
    public final boolean isEasterEggTriggered() {
        long currentTime = System.currentTimeMillis();
        // Example: taps at 0, 300, 600, 900, 1200 and 1500 ms give counts 0, 1, 2, 3, 4 and 5, so
        // the sixth tap returns true. Any gap of 400 ms or more resets the count to 0, and
        // Math.abs also accepts a clock that has stepped backwards.
        if (Math.abs(currentTime - lastClickTime) < 400) {
            clickCount++;
        } else {
            clickCount = 0;
        }
        lastClickTime = currentTime;
        if (clickCount >= 5) {
            // Resetting on success means the next reveal needs a full sequence again.
            clickCount = 0;
            return true;
        }
        return false;
    }
}
