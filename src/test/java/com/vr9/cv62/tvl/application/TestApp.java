package com.vr9.cv62.tvl.application;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app as each test starts it (robolectric.properties). Static state outlives a test: App's
 * flags are reset and utilcodex's cached SPUtils stores emptied, or one test would reach the next.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        super.onCreate();
        launchType = 0;
        hasNewVersion = false;
        SPUtils.getInstance().clear();
        SPUtils.getInstance("bfy_config").clear();
    }
}
