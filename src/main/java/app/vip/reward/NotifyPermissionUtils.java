package app.vip.reward;

import android.app.Activity;
import android.app.AlertDialog;

import com.blankj.utilcode.util.AppUtils;
import com.vr9.cv62.tvl.R;

/**
 * Asks the user to allow the app's notifications, which the mode bar needs.
 */
public class NotifyPermissionUtils {

    public static void showNotifyDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.notify_permission_tip)
                .setPositiveButton(R.string.go_open, (dialog, which) -> AppUtils.launchAppDetailsSettings())
                .setNegativeButton(R.string.not_now, null)
                .show();
    }
}
