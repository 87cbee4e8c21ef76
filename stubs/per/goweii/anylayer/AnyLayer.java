// Stand-in for the AnyLayer dialog library (not served): a minimal working overlay with the members this app calls.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/** A dialog drawn as a full-size view on top of the activity's content. */
public class AnyLayer {
    private final Activity activity;
    private int layoutRes;
    private int backgroundColor;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private LayerManager.IAnim contentAnim;
    private LayerManager.IDataBinder dataBinder;
    private LayerManager.OnVisibleChangeListener visibleChangeListener;
    private LayerManager.OnLayerDismissListener layerDismissListener;
    private final Map<Integer, LayerManager.OnLayerClickListener> clickListeners = new LinkedHashMap<>();

    private ViewGroup parent;
    private FrameLayout container;
    private View content;
    private Animator inAnimator;
    private boolean showing;
    private boolean dismissing;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return new AnyLayer((Activity) context);
    }

    public AnyLayer contentView(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        this.backgroundColor = color;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        this.contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        this.dataBinder = binder;
        return this;
    }

    public AnyLayer onVisibleChangeListener(LayerManager.OnVisibleChangeListener listener) {
        this.visibleChangeListener = listener;
        return this;
    }

    public AnyLayer onLayerDismissListener(LayerManager.OnLayerDismissListener listener) {
        this.layerDismissListener = listener;
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clickListeners.put(viewId, listener);
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId) {
        return onClickToDismiss(viewId, null);
    }

    /** The listener (if any) runs first, then the layer is dismissed. */
    public AnyLayer onClickToDismiss(int viewId, final LayerManager.OnLayerClickListener listener) {
        clickListeners.put(viewId, (layer, v) -> {
            if (listener != null) {
                listener.onClick(layer, v);
            }
            dismiss();
        });
        return this;
    }

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        container = new FrameLayout(activity) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) {
                        dismiss();
                    }
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        container.setBackgroundColor(backgroundColor);
        container.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);

        content = LayoutInflater.from(activity).inflate(layoutRes, container, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        content.setClickable(true);
        container.addView(content);
        for (Map.Entry<Integer, LayerManager.OnLayerClickListener> entry : clickListeners.entrySet()) {
            final LayerManager.OnLayerClickListener listener = entry.getValue();
            container.findViewById(entry.getKey()).setOnClickListener(v -> listener.onClick(this, v));
        }
        if (dataBinder != null) {
            dataBinder.bind(this);
        }

        parent = activity.findViewById(android.R.id.content);
        parent.addView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.requestFocus();
        if (contentAnim != null) {
            // Starts once laid out, so the animation can use the content's size.
            container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Asked again: an observer taken before the window is attached dies on attach.
                    container.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (showing && !dismissing) {
                        inAnimator = contentAnim.inAnim(content);
                        inAnimator.start();
                    }
                    return true;
                }
            });
        }
        if (visibleChangeListener != null) {
            visibleChangeListener.onShow(this);
        }
    }

    public void dismiss() {
        if (!showing || dismissing) {
            return;
        }
        dismissing = true;
        if (layerDismissListener != null) {
            layerDismissListener.onDismissing(this);
        }
        if (contentAnim == null) {
            remove();
            return;
        }
        if (inAnimator != null) {
            inAnimator.cancel();
        }
        Animator outAnimator = contentAnim.outAnim(content);
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove();
            }
        });
        outAnimator.start();
    }

    private void remove() {
        parent.removeView(container);
        showing = false;
        dismissing = false;
        if (visibleChangeListener != null) {
            visibleChangeListener.onDismiss(this);
        }
        if (layerDismissListener != null) {
            layerDismissListener.onDismissed(this);
        }
    }

    public boolean isShow() {
        return showing;
    }

    public <V extends View> V getView(int viewId) {
        return container.findViewById(viewId);
    }
}
