/*
 * Collapses the notification shade by calling collapsePanels reflectively on the "statusbar"
 * system service. Any lookup, access or invocation failure is caught and only printed, so callers
 * get no sign of whether it worked.
 */
package app.vip.reward;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * Closes the notification shade through the hidden status bar service.
 */
public class StatusBarUtils {

    public static void collapse(Activity activity) {
        try {
            Object service = activity.getSystemService("statusbar");
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            Method method = statusBarManager.getMethod("collapsePanels");
            method.invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
