// Stand-in for the app maker's SDK helper methods (com.bafenyi.zh.bafenyilib, not served), written from its callers.
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.blankj.utilcode.util.SPUtils;

/** Ad switch, policy pages and update check, read from SPUtils store "bfy_config". */
public class BFYMethod {

    public interface UpdateTypeCallback {
        void onResult(Enum.ShowUpdateType showUpdateType);
    }

    private static SPUtils store() {
        return SPUtils.getInstance("bfy_config");
    }

    public static boolean isShowAdState() {
        return store().getBoolean("showAd", true);
    }

    public static void openUrl(Activity activity, Enum.UrlType urlType) {
        String url = store().getString(urlType == Enum.UrlType.UrlTypePrivacy ? "privacyUrl" : "agreementUrl", "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void getUpdateType(boolean isShowDialog, boolean isManual, UpdateTypeCallback callback) {
        if (Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode())) {
            callback.onResult(Enum.ShowUpdateType.ShowUpdateTypeNormal);
        } else {
            callback.onResult(Enum.ShowUpdateType.ShowUpdateTypeNone);
        }
    }

    public static void updateApk(Context context) {
        String url = store().getString("updateUrl", "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
