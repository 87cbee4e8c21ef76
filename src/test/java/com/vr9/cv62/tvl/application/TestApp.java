package com.vr9.cv62.tvl.application;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app as each test starts it (robolectric.properties). utilcodex caches its SPUtils stores in
 * static fields, so they are emptied here, or one test's settings would reach the next.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        super.onCreate();
        SPUtils.getInstance().clear();
        SPUtils.getInstance("bfy_config").clear();
    }
}
