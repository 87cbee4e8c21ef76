// Stand-in for the AnyLayer dialog library (not served): the listener interfaces this app uses.
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

/** Callback interfaces of an {@link AnyLayer}. */
public final class LayerManager {

    private LayerManager() {
    }

    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    public interface IDataBinder {
        void bind(AnyLayer layer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer layer, View v);
    }

    public interface OnVisibleChangeListener {
        void onShow(AnyLayer layer);

        void onDismiss(AnyLayer layer);
    }

    public interface OnLayerDismissListener {
        void onDismissing(AnyLayer layer);

        void onDismissed(AnyLayer layer);
    }
}
