package app.vip.reward;

import android.app.Activity;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;

/** Helpers for the reward-ad flow: skip check, toast, and whether the ad guide may be closed. */
public class AppUtils {

    public static boolean shouldSkipRewardAd() {
        return VipUtils.isVip() || !BFYMethod.isShowAdState();
    }

    public static void showToast(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /** In a sensitive city the ad guide must be closable. */
    public static boolean canDismissGuide() {
        return BFYConfig.getTenseCity();
    }
}
