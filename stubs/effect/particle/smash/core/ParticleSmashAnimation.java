// Stand-in for the ParticleSmasher library (not served): shrinks and fades a view away, then calls its listeners.
package effect.particle.smash.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Makes a view vanish in about 600 ms, then calls every listener's onFinish. */
public class ParticleSmashAnimation {
    private final View view;
    private final List<FinishListener> listeners = new ArrayList<>();

    public ParticleSmashAnimation(View view) {
        this.view = view;
    }

    /** This vanish is the same for every style. */
    public void setStyle(int style) {
    }

    public void addListener(FinishListener listener) {
        listeners.add(listener);
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(600);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            view.setScaleX(value);
            view.setScaleY(value);
            view.setAlpha(value);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                for (FinishListener listener : listeners) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }

    /** Told when the view has vanished. */
    public static class FinishListener {
        public void onFinish() {
        }
    }
}
