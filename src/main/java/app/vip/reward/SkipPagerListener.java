/*
 * Receives the splash ad's skipNextPager signal, forwarded by AdManager.showSplashAd.
 */
package app.vip.reward;

public interface SkipPagerListener {
    public void skipNextPager();//跳过到下一个页面
}
