// Stand-in for the app maker's SDK config server (com.bafenyi.zh.bafenyilib, not served): values come from the SDK's stored settings.
package com.bafenyi.zh.bafenyilib.config;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

/** Remote config read from SPUtils store "bfy_config", with plain defaults. */
public class BFYConfig {

    private static SPUtils store() {
        return SPUtils.getInstance("bfy_config");
    }

    public static String getAdServer() {
        return store().getString("adServer", "");
    }

    public static String getOtherParamsForKey(String key, String def) {
        return store().getString(key, def);
    }

    public static boolean getTenseCity() {
        return store().getBoolean("tenseCity", false);
    }

    public static String getUpdateVersion() {
        return store().getString("updateVersion", getAppVersionCode());
    }

    public static String getAppVersionCode() {
        return String.valueOf(AppUtils.getAppVersionCode());
    }
}
