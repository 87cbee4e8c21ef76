package app.vip.reward;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Closes the notification shade through the hidden status bar service.
 */
public class StatusBarUtils {

    public static void collapse(Activity activity) {
        try {
            Object service = activity.getSystemService("statusbar");
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            // API 16 and older name the call collapse().
            Method method = statusBarManager.getMethod(Build.VERSION.SDK_INT <= 16 ? "collapse" : "collapsePanels");
            method.invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
