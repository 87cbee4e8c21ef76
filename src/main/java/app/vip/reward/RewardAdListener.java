package app.vip.reward;

public interface RewardAdListener {
    /**
     * Called when the ad is shown.
     */
    public void onAdShown();//展示

    /**
     * isFinish is true only when the reward was earned.
     */
    public void onAdFinished(boolean isFinish);//关闭 是否成功
}
