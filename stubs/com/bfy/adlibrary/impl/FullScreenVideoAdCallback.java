// Stand-in for the ad SDK's full-screen video callback (com.bfy.adlibrary, not served), written from its callers.
package com.bfy.adlibrary.impl;

/** Full-screen video ad events. */
public interface FullScreenVideoAdCallback {

    void OnClose();

    void onRewardSuccessShow();

    void error(boolean isError, String s, int i);
}
