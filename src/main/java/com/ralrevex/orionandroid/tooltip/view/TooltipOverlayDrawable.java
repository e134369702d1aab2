package com.ralrevex.orionandroid.tooltip.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * The overlay's marker on the anchor: a white ring that pulses outwards from the centre of its
 * bounds while the drawable is visible. The style id is accepted for the overlay's style lookup.
 */
public final class TooltipOverlayDrawable extends Drawable implements Animatable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ValueAnimator pulse = ValueAnimator.ofFloat(0f, 1f);
    public float fraction;

    public TooltipOverlayDrawable(Context context, int defStyleResId) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        pulse.setDuration(1200L);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        float radius = Math.min(getBounds().width(), getBounds().height()) / 2f;
        paint.setAlpha((int) (255 * (1f - fraction)));
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), radius * (0.5f + fraction / 2f), paint);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            start();
        } else {
            stop();
        }
        return changed;
    }

    @Override
    public void start() {
        if (!pulse.isStarted()) {
            pulse.start();
        }
    }

    @Override
    public void stop() {
        pulse.cancel();
    }

    @Override
    public boolean isRunning() {
        return pulse.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
