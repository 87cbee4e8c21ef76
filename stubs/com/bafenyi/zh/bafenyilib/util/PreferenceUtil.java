// Stand-in for the app maker's SDK preference helper (com.bafenyi.zh.bafenyilib, not served): the app's default SPUtils store.
package com.bafenyi.zh.bafenyilib.util;

import com.blankj.utilcode.util.SPUtils;

/** Preferences kept in SPUtils.getInstance(). */
public class PreferenceUtil {

    public static void put(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public static void put(String key, int value) {
        SPUtils.getInstance().put(key, value);
    }

    public static void put(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    public static String getString(String key, String def) {
        return SPUtils.getInstance().getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return SPUtils.getInstance().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return SPUtils.getInstance().getInt(key, def);
    }
}
