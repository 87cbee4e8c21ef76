/*
 * Hands the ad container to AdManager.showSplashAd. In the callback it starts MainActivity and
 * finishes itself, so Back from the main screen does not return to the splash.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.vip.reward.AdManager;

/**
 * Launcher screen: shows the splash ad, then moves on to MainActivity.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        FrameLayout flAdContainer = findViewById(R.id.flAdContainer);
        AdManager.showSplashAd(this, flAdContainer, false, () -> {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        });
    }
}
