/*
 * Runs a chain of rewarded-video steps that ends in an unlock. The guide dialog's ad (stage 1)
 * leads to the first task dialog (stage 2), whose ad leads to the second task dialog (stage 3).
 * Stage 3's ad stores isWatchTaskAd, notifies TaskCallback and shows the unlock animation.
 * playRewardVideoAd drives every step, using this instance's loading layer and rewardGranted flag.
 * An ad that never shows leaves the current dialog up with an error toast, and one closed early
 * reopens the same stage; closing a task dialog offers a give-up dialog that replays that stage.
 */
package app.vip.reward;

import android.animation.Animator;
import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.ToastUtils;
import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.view.LightningView;

import effect.particle.smash.core.ParticleSmashAnimation;
import com.blankj.utilcode.util.SPUtils;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

//激励视频弹窗管理
public class RewardTaskDialog {
    private Activity activity;
    /**
     * Read in onCloseRewardVideo: false there means the ad never reported a successful show, so no
     * stage advances.
     */
    private boolean rewardGranted;
    private CountDownTimer countDownTimer;
    /**
     * Each instance's own, so the loading dialog goes with the task chain that showed it.
     */
    private AnyLayer loadingLayer;

    public interface TaskCallback {
        void onTaskComplete();
    }

    /**
     * May be null; only showUnlockSuccessDialog calls it, once stage 3 is watched to the end.
     */
    private TaskCallback callback;

    public RewardTaskDialog(Activity activity, TaskCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }



    public void showFirstTaskDialog() {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_vip_first_task)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000))
                .onClick(R.id.tvStartTask, (layer, view) -> {
                    trackEvent("020_.2.1.0_ad12");
                    // The task dialog is handed to the ad flow and stays open until a successfully
                    // shown ad closes.
                    playRewardVideoAd(layer, 2);
                })
                .onClickToDismiss(R.id.ivClose, (layer, view) -> showGiveUpDialog(2))
                .show();
    }

    private void showSecondTaskDialog() {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_vip_second_task)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000))
                .onClickToDismiss(R.id.ivClose, (layer, view) -> showGiveUpDialog(3))
                .onClick(R.id.flStartTask, (layer, view) -> {
                    trackEvent("023_.2.1.0_ad15");
                    playRewardVideoAd(layer, 3);
                    if (countDownTimer != null) countDownTimer.cancel();//取消倒计时
                })
                .show();
    }

    private void showUnlockSuccessDialog() {
        // The callback runs before the unlock layer is built, not after its animation ends.
        if (callback != null) {callback.onTaskComplete();}//通知任务完成
        AnyLayer.with(activity)
                .contentView(R.layout.view_unlock_success)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .onVisibleChangeListener(new LayerManager.OnVisibleChangeListener() {
                    @Override
                    public void onShow(AnyLayer layer) {
                        final LightningView lightningView = layer.getView(R.id.lightView);
                        lightningView.startLightning();
                    }

                    @Override
                    public void onDismiss(AnyLayer layer) {

                    }
                })
                .bindData(layer -> {
                    final ConstraintLayout clContent = layer.getView(R.id.clContent);
                    final FrameLayout clRootView = layer.getView(R.id.clRootView);

                    // After 800 ms the root background is set to transparent (0) and the content
                    // is smashed with style 2. DismissOnFinishCallback dismisses this layer when
                    // that animation ends, so the layer needs no close button.
                    clContent.postDelayed(() -> {
                        clRootView.setBackgroundColor(0);
                        final ParticleSmashAnimation animation = new ParticleSmasher(activity)
                                .c(clContent);
                        animation.setStyle(2);
                        animation.addListener(new DismissOnFinishCallback(layer));
                        animation.start();
                    }, 800);

                })
                .cancelableOnClickKeyBack(false)
                .cancelableOnTouchOutside(false)
                .show();
    }

    public void showGuideAdDialog() {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_guide_ad_task)
                .cancelableOnTouchOutside(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000))
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    final ImageView dismissIV = layer.getView(R.id.ivDismiss);
                    // The close icon shows only when AppUtils.canDismissGuide() allows it; tvUsAd
                    // always dismisses without playing an ad.
                    dismissIV.setVisibility(AppUtils.canDismissGuide() ? View.VISIBLE : View.GONE);
                })
                .onClickToDismiss(R.id.ivDismiss)
                .onClickToDismiss(R.id.tvUsAd)
                .onClick(R.id.tvUseNoAd, (layer, view) -> {
                    trackEvent("017_.2.1.0_ad9");
                    // Stage 1 ad; the guide layer stays up until a successfully shown ad closes.
                    playRewardVideoAd(layer, 1);
                })
                .show();
    }

    public void showLoadingDialog() {
        // Each call replaces loadingLayer, so dismissLoadingDialog reaches only the most recent
        // one.
        loadingLayer = AnyLayer.with(activity)
                .contentView(R.layout.dialog_loading)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(activity.getResources().getColor(R.color.bg_90000));
        loadingLayer.show();
    }

    /**
     * 显示放弃任务
     * @param type 类型 2 第一次激励广告  3-第二次激励广告
     */
    private void showGiveUpDialog(int type) {
        AnyLayer.with(activity)
                .contentView(R.layout.dialog_task_give_up_1)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000))
                .onClick(R.id.flContinueTask, (layer, view) -> {
                    trackEvent(type == 2 ? "020_.2.1.0_ad12" : "023_.2.1.0_ad15");
                    // ivClose already dismissed the task dialog, so this give-up layer is the one
                    // the ad flow dismisses afterwards.
                    playRewardVideoAd(layer, type);
                })
                .onClickToDismiss(R.id.ivClose)
                .show();
    }

    private void playRewardVideoAd(final AnyLayer dialogLayer, final int rewardType) {
        rewardGranted = false;
        showLoadingDialog();

        BFYAdMethod.showRewardVideoAd(activity, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onShowRewardVideo(boolean isSuccess) {
                trackEvent("015_.2.1.0_ad7");

                dismissLoadingDialog();

                // Set for this ad only, and only when it was shown; each play starts it at false.
                rewardGranted = isSuccess;

                //1-引导广告  2-第一次激励广告  3-第二次激励广告
                switch (rewardType) {
                    case 1://成功展示埋点
                        trackEvent("018_.2.1.0_ad10");
                        break;
                    case 2:
                        trackEvent("021_.2.1.0_ad13");
                        break;
                    case 3:
                        trackEvent("024_.2.1.0_ad16");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onErrorRewardVideo(boolean isSuccess, String adSource, int adEcpm, boolean isMainAd) {
                // Loading goes after 200 ms, and rewardGranted stays false, so if a close still
                // arrives it toasts the error and the stage does not advance.
                new Handler().postDelayed(() -> dismissLoadingDialog(), 200);
            }

            @Override
            public void onCloseRewardVideo(boolean isFinish) {
                trackEvent("016_.2.1.0_ad8");

                dismissLoadingDialog();
                // Example: a load error followed by a close leaves rewardGranted false, so the
                // toast shows and dialogLayer stays open for another try.
                if (!rewardGranted) {
                    ToastUtils.showShort(R.string.toast_ad_error);
                    return;
                }

                // The dialog is dismissed whether or not the video was finished. An unfinished one
                // is replaced after 500 ms by a fresh dialog of the same stage: guide for 1, first
                // task for 2, second task for 3.
                if (dialogLayer != null) {dialogLayer.dismiss();}
                if (!isFinish) {
                    ToastUtils.showShort("未看完，不能获得奖励！");
                    //1-引导广告  2-第一次激励广告  3-第二次激励广告
                    switch (rewardType) {
                        case 1:
                            new Handler().postDelayed(() -> showGuideAdDialog(), 500);
                            break;
                        case 2:
                            new Handler().postDelayed(() -> showFirstTaskDialog(), 500);
                            break;
                        case 3:
                            new Handler().postDelayed(() -> showSecondTaskDialog(), 500);
                            break;
                        default:
                            break;
                    }
                    return;
                }

                //1-引导广告  2-第一次激励广告  3-第二次激励广告
                switch (rewardType) {
                    // A finished stage moves on after 500 ms: 1 to the first task, 2 to the second
                    // task, 3 to the unlock.
                    case 1:
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showFirstTaskDialog();
                            }
                        }, 500);
                        trackEvent("019_.2.1.0_ad11");
                        break;
                    case 2:
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showSecondTaskDialog();
                            }
                        }, 500);
                        trackEvent("022_.2.1.0_ad14");
                        break;
                    case 3:
                        // Stored before the unlock dialog is posted, so the flag is saved even if
                        // that dialog never shows.
                        SPUtils.getInstance().put("isWatchTaskAd", true);

                        new Handler().postDelayed(() -> {
                            showUnlockSuccessDialog();
                        }, 500);

                        trackEvent("025_.2.1.0_ad17");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onGetReward(boolean b, int i, String s, int i1, String s1) {

            }
        });
    }


    public void dismissLoadingDialog() {
        // Does nothing before the first showLoadingDialog.
        if (loadingLayer != null) {loadingLayer.dismiss();}
    }

    public void trackEvent(String event) {
    }

}
