package app.vip.reward;

import com.blankj.utilcode.util.SPUtils;

/** VIP flag, kept in the default SPUtils store under "isVip". */
public class VipUtils {

    public static boolean isVip() {
        return SPUtils.getInstance().getBoolean("isVip", false);
    }

    public static void setVip(boolean isVip) {
        SPUtils.getInstance().put("isVip", isVip);
    }
}
