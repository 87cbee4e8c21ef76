// Stand-in for the notch-screen helper f.n.a.b (not served; obfuscated name kept because callers use it).
package f.n.a;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/** Display cut-out information for an activity's window. */
public class b {

    private static final b INSTANCE = new b();

    /** Whether the window has a cut-out (a) and its bounding rectangles (b). */
    public static class NotchResult {
        public boolean a;
        public List<Rect> b = new ArrayList<>();
    }

    public interface NotchCallback {
        void onResult(NotchResult result);
    }

    public static b b() {
        return INSTANCE;
    }

    /** Lets the window draw into the cut-out area. */
    public void a(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    public void a(Activity activity, NotchCallback callback) {
        View decorView = activity.getWindow().getDecorView();
        decorView.post(() -> {
            NotchResult result = new NotchResult();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets insets = decorView.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                if (cutout != null) {
                    result.a = true;
                    result.b.addAll(cutout.getBoundingRects());
                }
            }
            callback.onResult(result);
        });
    }
}
