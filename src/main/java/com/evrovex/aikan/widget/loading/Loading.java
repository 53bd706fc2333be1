package com.evrovex.aikan.widget.loading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.evrovex.aikan.R;

/**
 * Loading indicator of EmptyLayout: an open ring that turns between start() and stop().
 */
public class Loading extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ObjectAnimator animator;

    public Loading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3dp in pixels, so at density 2 it is 6px.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(getResources().getColor(R.color.app_theme));
    }

    public void start() {
        // The animator is made once and reused. Calling start again while it runs does nothing.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            animator.setDuration(800);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stop() {
        if (animator != null) {
            // The ring keeps the angle it stopped at; the next start begins again from 0°.
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval, so insetting by the whole width keeps its outer half
        // inside the view.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The 270° sweep leaves a 90° gap, which is what makes the turning visible.
        canvas.drawArc(bounds, 0, 270, false, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator repeats forever, so it is ended here rather than left running after the
        // view is gone.
        stop();
        super.onDetachedFromWindow();
    }
}
