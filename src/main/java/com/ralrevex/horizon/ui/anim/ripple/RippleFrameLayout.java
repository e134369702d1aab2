/*
 * Draws expanding circles from each touch-down point, one RippleCircle child view per wave,
 * animated with ViewPropertyAnimator. The constructor reads size, timing, offset and fade settings
 * from styled attributes with defaults, then derives waveScale, which every later wave uses.
 * Subclasses may supply a layout through getViewLayout and onInflated. addView keeps ripple
 * children at the front of the child list, and onDetachedFromWindow removes them. Each wave's
 * animator gets a WaveAnimatorListener built from this layout, the animator and the wave.
 */
package com.ralrevex.horizon.ui.anim.ripple;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;

import app.icons.ThemeAttrs;

import listeners.WaveAnimatorListener;

public class RippleFrameLayout extends FrameLayout {
    public Paint wavePaint = new Paint();
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public int waveInitialRadius;
    public int waveFinalRadius;
    public int waveDuration;
    public int waveCount;
    public int waveStartDelay;
    public int waveOffsetXFactor;
    public int waveOffsetYFactor;
    public int waveOffsetX;
    public int waveOffsetY;
    public int waveScaleX;
    public int waveScaleY;
    public int fadeMode;
    public int waveLifeTime;
    public int fadeDuration;
    public float waveScale;

    public RippleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A nonzero layout from a subclass is inflated before attributes are read, and onInflated
        // runs right after so the subclass can look up its children.
        if (getViewLayout() != 0) {
            FrameLayout.inflate(getContext(), getViewLayout(), this);
            onInflated();
        }
        setClickable(true);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, ThemeAttrs.rippleFrameLayoutAttrs, 0, 0);
        try {
            // Each unset attribute takes its default: a 100 px start radius growing to 500 px over
            // 500 ms, one wave, 200 ms between waves, fade mode 1 and a 300 ms fade.
            waveInitialRadius = a.getDimensionPixelSize(5, 100);
            waveFinalRadius = a.getDimensionPixelSize(4, 500);
            waveDuration = a.getInteger(2, 500);
            waveCount = a.getInteger(14, 1);
            waveStartDelay = a.getInteger(1, 200);
            waveOffsetXFactor = a.getInteger(9, 0);
            waveOffsetYFactor = a.getInteger(12, 0);
            waveOffsetX = a.getInteger(8, 0);
            waveOffsetY = a.getInteger(11, 0);
            // Both scale factors read the same attribute and default to 0, which multiplies every
            // offset to zero, so waves stay on the touch point unless it is set.
            waveScaleX = a.getInteger(13, 0);
            waveScaleY = a.getInteger(13, 0);
            fadeMode = a.getInteger(7, 1);
            waveLifeTime = a.getInteger(6, 0);
            fadeDuration = a.getInteger(3, 300);

            applyPaintStyle(a);
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            a.recycle();
        }
        // This runs after the try, so waveScale is computed even when attribute reading stopped
        // part-way.
        computeWaveScale();
    }

    public final void computeWaveScale() {
        if (waveInitialRadius != 0) {
            // Float division: 500 / 100 gives 5, and 250 / 100 gives 2.5. A zero initial radius
            // leaves waveScale at 0.
            waveScale = (float) waveFinalRadius / waveInitialRadius;
        }
    }

    public int getViewLayout() {
        return 0;
    }

    public void onInflated() {
        // HOOK
    }

    public void rippleAt(MotionEvent event) {
        spawnWaves(event.getX(), event.getY());
    }

    public void spawnWaves(float x, float y) {
        // Wave i is shifted by (waveOffset + factor × i) × scale and delayed by waveStartDelay ×
        // i. With a 200 ms delay and three waves, they start at 0, 200 and 400 ms.
        for (int i = 0; i < waveCount; i++) {
            int offsetX = (waveOffsetX + (waveOffsetXFactor * i)) * waveScaleX;
            int offsetY = (waveOffsetY + (waveOffsetYFactor * i)) * waveScaleY;
            int delay = waveStartDelay * i;

            RippleCircle wave = new RippleCircle(x, y);
            ViewPropertyAnimator animator = wave.animate();

            // fadeMode 1 starts transparent and animates to opaque; any other value starts opaque
            // and fades out.
            wave.setAlpha(fadeMode == 1 ? 0.0f : 1.0f);

            // The wave is attached through the addView override below before its animation starts.
            addView(wave);
            animator
                    .alpha(fadeMode == 1 ? 1f : 0f)
                    .translationXBy(offsetX)
                    .translationYBy(offsetY)
                    .scaleX(waveScale)
                    .scaleY(waveScale)
                    .setDuration(waveDuration)
                    .setStartDelay(delay)
                    .setInterpolator(interpolator)
                    .setListener(new WaveAnimatorListener(this, animator, wave))
                    .start();
        }
    }

    public final void applyPaintStyle(TypedArray a) {
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setColor(a.getColor(0, CommonExtensionsKt.getColorCompat(getContext(), R.color
                .MoonlightOpacity20)));
    }

    public int getWaveFinalRadius() {
        return waveFinalRadius;
    }

    public int getWaveInitialRadius() {
        return waveInitialRadius;
    }

    public int getWaveLifeTime() {
        return waveLifeTime;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Waves spawn only on ACTION_DOWN, which is reported as handled; every other action
        // returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            rippleAt(event);
            return true;
        }
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        // The loop walks backwards so that removing a child does not shift the indices still to be
        // visited.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof RippleCircle) {
                removeViewAt(i);
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void addView(View child) {
        if (child instanceof RippleCircle) {
            // offset ends as the index of the last RippleCircle, or -1 if there is none. With
            // children [A, B], the first wave goes to index 0. The next finds the last ripple at
            // 0, which is not above 0, so it also goes to 0. A third finds the last ripple at 1
            // and goes to index 2.
            int offset = -1;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RippleCircle) {
                    offset = i;
                }
            }
            if (offset > 0) {
                super.addView(child, offset + 1); //prevent overlapping the "ripple" above other views
            } else {
                super.addView(child, 0);
            }
        } else {
            super.addView(child);
        }
    }

    /**
     * Each wave is a square view 2 × waveFinalRadius wide, centred on the touch point, with a
     * circle of the initial radius drawn at its centre. Scaling by waveScale about the default
     * centre pivot grows that circle to the final radius: 100 px × 5 = 500 px, which just fills
     * the view.
     */
    public class RippleCircle extends View {

        public RippleCircle(float x, float y) {
            super(RippleFrameLayout.this.getContext());
            setLayoutParams(new FrameLayout.LayoutParams(waveFinalRadius * 2, waveFinalRadius * 2));
            setX(x - waveFinalRadius);
            setY(y - waveFinalRadius);
        }

        @Override
        public void onDraw(Canvas canvas) {
            canvas.drawCircle(waveFinalRadius, waveFinalRadius, waveInitialRadius, wavePaint);
        }
    }
}
