package com.vr9.cv62.tvl.application;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import io.realm.Realm;

public class App extends Application {

    /**
     * How the app was opened: 0 a normal launch, 1 a tap on a notification.
     */
    public static int launchType = 0;
    public static boolean hasNewVersion = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        Realm.init(this);
    }
}
