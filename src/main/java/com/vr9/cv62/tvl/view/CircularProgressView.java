/*
 * Draws a full grey ring and, on top of it, an arc that starts at 12 o'clock and sweeps clockwise
 * 3.6 degrees per progress point; both use a 10dp stroke. setProgress and setProgColor only store
 * their value and invalidate, and the next onDraw applies the change.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/** The battery ring: a grey background ring and a progress arc from 0 to 100. */
public class CircularProgressView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10dp converted to pixels: 20px at density 2.
        float width = 10 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(width);
        bgPaint.setColor(0xFFEEEEEE);
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeWidth(width);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setColor(0xFF8F3DDC);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgColor(@ColorRes int colorRes) {
        progPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = bgPaint.getStrokeWidth() / 2;
        // The oval is inset by half the stroke because a stroke is centred on its path; without
        // the inset, the outer half of the ring would be cut off at the view edges.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // An angle of -90 starts the arc at the top: progress 45 sweeps 162 degrees, and progress
        // 100 sweeps the full 360.
        canvas.drawArc(oval, -90, progress * 3.6f, false, progPaint);
    }
}
