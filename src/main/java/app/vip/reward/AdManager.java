/*
 * Shows rewarded-video and splash ads through BFYAdMethod, wrapping the reward ad in a loading
 * layer and a 6-second timeout. showRewardAd first checks for a skip, then for a network
 * connection. It then shows the loading layer, starts the timer and requests the ad. Either the ad
 * appearing (which also cancels the timer) or the timer finishing dismisses the loading layer. The
 * static rewardState, loadingLayer and timeoutTimer are shared by every call, so a second call
 * replaces the first call's timer and layer references. The listener hears onAdShown when the ad
 * appears, and onAdFinished after a skip, a close or a timeout that counts as success.
 */
package app.vip.reward;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;
import com.vr9.cv62.tvl.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class AdManager {
    /**
     * Single static slot filled by showLoading; dismissLoadingLayer dismisses it and clears the
     * slot, so a repeated dismiss does nothing.
     */
    private static AnyLayer loadingLayer;
    private static CountDownTimer timeoutTimer;
    /**
     * Shared across calls: reset to 0 when an ad shows or closes, and set to 1 when a timeout
     * finds no match. The timeout treats 1 (or 2 when rewardOrClose is false) as success.
     */
    private static int rewardState;

    public static void showRewardAd(final Activity activity, String loadingText, final boolean rewardOrClose, final RewardAdListener listener) {
        // A finishing activity returns before any callback, so the listener hears nothing at all.
        if (activity.isFinishing()) return;
        // 无需观看激励广告时直接回调成功
        if (AppUtils.shouldSkipRewardAd()) {
            listener.onAdFinished(true);
            return;
        }
        if (!isNetworkAvailable(activity)) {
            AppUtils.showToast(activity, "网络未连接，请连接网络！");
            return;
        }

        showLoading(activity, loadingText);
        timeoutTimer = new CountDownTimer(6000, 1000) {//6s超时执行
            @Override
            public void onTick(long millisUntilFinished) {
                Log.e("AdManager", "millisUntilFinished: " + (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {//超时关闭加载框
                dismissLoadingLayer();
                try {
                    // Example: a first timeout with rewardOrClose true finds state 0, so it toasts
                    // and sets 1. A second call that also times out finds 1, resets it to 0 and
                    // calls onAdFinished(true).
                    if (rewardState == (rewardOrClose ? 1 : 2)) {
                        rewardState = 0;
                        listener.onAdFinished(true);
                    } else {
                        AppUtils.showToast(activity, "加载失败，请重试！");
                        rewardState = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        timeoutTimer.start();
        BFYAdMethod.showRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean isSuccess) {//展示
                // banAd stays true while the ad is on screen and is set back to false in
                // onCloseRewardVideo.
                PreferenceUtil.put("banAd", true);
                listener.onAdShown();
                // Cancelling the timer here stops its onFinish from toasting a failure after the
                // ad has appeared. The reset runs on the UI thread, where the loading layer's
                // views live.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rewardState = 0;
                        if (timeoutTimer != null) timeoutTimer.cancel();
                        dismissLoadingLayer();
                    }
                });
            }

            @Override
            public void onErrorRewardVideo(boolean isSuccess, String adSource, int adEcpm, boolean isMainAd) {

            }

            @Override
            public void onCloseRewardVideo(boolean isFinish) {
                PreferenceUtil.put("banAd", false);
                // new Handler() binds to the calling thread's Looper. After 100 ms the state is
                // reset and the listener gets whether the video was watched to the end.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardState = 0;
                        listener.onAdFinished(isFinish);
                    }
                }, 100);
            }

            @Override
            public void onGetReward(boolean b, int i, String s, int i1, String s1) {

            }
        });
    }

    public static void dismissLoadingLayer() {
        if (null != loadingLayer) {
            loadingLayer.dismiss();
            loadingLayer = null;
        }
    }

    /**
     * SplashAd 开屏广告
     */
    public static void showSplashAd(final Activity activity, ViewGroup adContainer, boolean isPreload, final SkipPagerListener listener) {
        if (activity.isFinishing()) return;

        // Only skipNextPager reaches the listener; the splash style comes from the splashAd config
        // key and falls back to one.
        BFYAdMethod.showSplashAd(activity, adContainer, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), isPreload, BFYConfig.getOtherParamsForKey("splashAd", "one"), new SplashAdCallBack() {
            @Override
            public void OnShow(boolean isSuccess) {

            }

            @Override
            public void OnError(boolean isSuccess, String adSource, int adEcpm) {

            }

            @Override
            public void OnClick() {

            }

            @Override
            public void skipNextPager() {
                listener.skipNextPager();
            }
        });
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context, or no active network, reads as unavailable.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 显示加载框
     */
    public static void showLoading(Context context, final String text) {
        loadingLayer = AnyLayer.with(context)
                .contentView(R.layout.dialog_loading)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.dialog_bg))
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tvText = anyLayer.getView(R.id.tv_text);
                        // An empty text keeps whatever the layout already shows in tv_text.
                        if (!text.equals("")) {
                            tvText.setText(text);
                        }
                        ImageView ivLoading = anyLayer.getView(R.id.ivLoading);
                        // Spins the icon about its own centre, one turn per second at constant
                        // speed, repeating until the layer is dismissed.
                        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(1000);
                        rotateAnimation.setInterpolator(new LinearInterpolator());
                        rotateAnimation.setRepeatCount(Animation.INFINITE);
                        rotateAnimation.setRepeatMode(Animation.RESTART);
                        ivLoading.startAnimation(rotateAnimation);
                    }
                });
        loadingLayer.show();
    }
}
