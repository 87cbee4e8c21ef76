// Stand-in for the ad SDK's splash callback (com.bfy.adlibrary, not served), written from its callers.
package com.bfy.adlibrary.impl;

/** Splash ad events. */
public interface SplashAdCallBack {

    void OnShow(boolean isSuccess);

    void OnError(boolean isSuccess, String adSource, int adEcpm);

    void OnClick();

    void skipNextPager();
}
