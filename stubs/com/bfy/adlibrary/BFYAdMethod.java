// Stand-in for the ad SDK (com.bfy.adlibrary, not served): shows no ad and reports on the main thread.
package com.bfy.adlibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

/** Ad calls that show nothing; callbacks are posted to the main looper. */
public class BFYAdMethod {

    /** Whether a reward video reports being watched to the end; only tests change it. */
    public static boolean rewardWatchedToEnd = true;

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void showSplashAd(Activity activity, ViewGroup adContainer, String adServer, String adJson,
                                    boolean isPreload, String splashAd, SplashAdCallBack callBack) {
        post(callBack::skipNextPager);
    }

    public static void showRewardVideoAd(Activity activity, boolean isShow, String adServer, String adJson,
                                         RewardVideoAdCallBack callBack) {
        post(() -> callBack.onShowRewardVideo(true));
        post(() -> callBack.onCloseRewardVideo(rewardWatchedToEnd));
    }

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson,
                                             FullScreenVideoAdCallback callback) {
        post(callback::OnClose);
    }

    public static void showBannerAd(Activity activity, boolean isShow, String adServer, String adJson,
                                    FrameLayout container) {
    }
}
