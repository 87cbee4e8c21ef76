// Stand-in for the ad SDK's reward video callback (com.bfy.adlibrary, not served), written from its callers.
package com.bfy.adlibrary.impl;

/** Reward video events. */
public interface RewardVideoAdCallBack {

    void onShowRewardVideo(boolean isSuccess);

    void onErrorRewardVideo(boolean isSuccess, String adSource, int adEcpm, boolean isMainAd);

    void onCloseRewardVideo(boolean isFinish);

    void onGetReward(boolean b, int i, String s, int i1, String s1);
}
