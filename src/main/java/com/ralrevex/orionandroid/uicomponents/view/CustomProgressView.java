/*
 * Draws a spinning arc loader. The SpinnerAnimation inner class drives alternating 900 ms
 * ValueAnimators: one phase grows the arc's sweep from 0 to 360 degrees and the other shrinks it.
 * Each update stores rotation, start angle and sweep in the spinner and invalidates the view, so
 * onDraw paints the arc with the tint color. Each end listener creates and starts an animator for
 * the opposite phase, so the phases alternate until stop. Detaching from the window stops the
 * spinner, after which onDraw paints the arc transparent.
 */
package com.ralrevex.orionandroid.uicomponents.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import ui.animation.AnimatorListenerBase;
import app.util.CommonExtensionsKt;
import app.playback.ViewUtils;

public class CustomProgressView extends View {

    public final SpinnerAnimation spinner = new SpinnerAnimation();

    public final Paint paint = new Paint();

    /**
     * Starts at -1, which as an ARGB int is opaque white, until setTintColor resolves a color
     * resource.
     */
    public int tintColor = -1;

    /**
     * Stored in pixels; setProgressStrokeWidth converts from dp.
     */
    public int strokeWidth;

    public boolean running;

    public CustomProgressView(Context context) {
        this(context, null);
    }

    public CustomProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true);
        // The default stroke is 5 dp, converted to pixels for the current display density.
        setProgressStrokeWidth(5);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        spinner.stop();
        running = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();
        paint.setStrokeWidth(strokeWidth);
        canvas.save();
        // Once stopped, the arc is still drawn, but in the transparent color and without rotation.
        if (spinner.stopped) {
            paint.setColor(Color.TRANSPARENT);
        } else {
            paint.setColor(tintColor);
            // Rotates about the view's center, so the arc turns in place.
            canvas.rotate(spinner.rotation, width / 2f, height / 2f);
        }
        // Bounds are computed only on the first draw, inset by the stroke width on every side to
        // leave room for the stroke. A 100x100 view with a 10 px stroke gives RectF(10, 10, 90,
        // 90). Later size changes do not update them.
        if (spinner.bounds == null) {
            spinner.bounds = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        }
        canvas.drawArc(spinner.bounds, spinner.startAngle, spinner.sweepAngle, false, paint);
        canvas.restore();
    }

    public void setProgressStrokeWidth(int strokeWidth) {
        this.strokeWidth = ViewUtils.dpToPixels(getContext(), strokeWidth);
    }

    public void setTintColor(int tintColor) {
        // Takes a color resource id rather than a color value, and resolves it once here.
        this.tintColor = CommonExtensionsKt.getColorCompat(getContext(), tintColor);
    }

    public class SpinnerAnimation {
        public ValueAnimator growAnimator;
        public ValueAnimator shrinkAnimator;
        public RectF bounds;
        public boolean stopped;
        public int rotation;
        public int startAngle = 0;
        public int sweepAngle = 0;

        public final ValueAnimator.AnimatorUpdateListener growListener = new AnimatorListenerBase() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // Grow phase: an animated value v from 0 to 360 gives sweep v and rotation v/2.
                // For example, v=180 draws a half circle rotated by 90 degrees.
                rotation = ((Integer) animation.getAnimatedValue()) / 2;
                sweepAngle = ((Integer) animation.getAnimatedValue());
                invalidate();
            }
        };

        public final ValueAnimator.AnimatorUpdateListener shrinkListener = new AnimatorListenerBase() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // Shrink phase: value v gives start v+360 and sweep 720 minus that start, so the
                // arc's far end stays at 720 while its near end catches up. For example, v=90
                // gives start 450, sweep 270 and rotation 225.
                startAngle = ((Integer) animation.getAnimatedValue()) + 360;
                sweepAngle = 720 - startAngle;
                rotation = startAngle / 2;
                invalidate();
            }
        };

        public final Animator.AnimatorListener growEndListener = new AnimatorListenerBase() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                removeListeners(growAnimator);
                growAnimator = createAnimator(shrinkListener, shrinkEndListener);
                growAnimator.start();
            }
        };

        public final Animator.AnimatorListener shrinkEndListener = new AnimatorListenerBase() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                removeListeners(shrinkAnimator);
                shrinkAnimator = createAnimator(growListener, growEndListener);
                shrinkAnimator.start();
            }
        };

        public final ValueAnimator createAnimator(final ValueAnimator.AnimatorUpdateListener updateListener,
                                                  final Animator.AnimatorListener animatorListener) {
            // Both phases use the same 0 to 360 integer range over 900 ms with linear timing; only
            // the attached listeners differ.
            final ValueAnimator animator = ValueAnimator.ofInt(0, 360);
            animator.setDuration(900);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(updateListener);
            animator.addListener(animatorListener);
            return animator;
        }

        /**
         * Accepts null, so stop and the end listeners can call it before both animator fields have
         * been assigned.
         */
        public void removeListeners(final ValueAnimator animator) {
            if (animator != null) {
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
            }
        }

        /**
         * Listeners are removed before end(), because end() would otherwise fire onAnimationEnd
         * and start the next phase.
         */
        public void stop() {
            if (shrinkAnimator != null) {
                removeListeners(shrinkAnimator);
                shrinkAnimator.end();
                shrinkAnimator.cancel();
            }
            if (growAnimator != null) {
                removeListeners(growAnimator);
                growAnimator.end();
                growAnimator.cancel();
            }
            stopped = true;
            invalidate();
        }
    }
}
