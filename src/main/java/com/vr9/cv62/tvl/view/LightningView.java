/*
 * startLightning runs a one-second ValueAnimator from 0 to 1, and each update stores the fraction
 * and invalidates the view. onDraw turns the fraction into the left edge of a band one third of
 * the view wide, painted with a horizontal gradient that is transparent at both ends. While no
 * animator is running, nothing is drawn.
 */
package com.vr9.cv62.tvl.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/** Draws a light band that sweeps once across the view when startLightning() is called. */
public class LightningView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public LightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLightning() {
        // The previous animator is cancelled before it is replaced, so two sweeps never write
        // fraction at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null || !animator.isRunning()) {
            return;
        }
        float band = getWidth() / 3f;
        // The band starts fully left of the view and ends fully right of it. For a width of 300,
        // the band is 100 wide and its left edge runs from -100 at fraction 0 to 300 at fraction
        // 1.
        float left = -band + (getWidth() + band) * fraction;
        paint.setShader(new LinearGradient(left, 0, left + band, 0,
                new int[]{0x00FFFFFF, 0x80FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, left + band, getHeight(), paint);
    }
}
