/*
 * Draws two concentric wave views from the inflated layout and animates them through voice states.
 * onCreateView reads colors and stroke width from attributes, then resetView shows both as
 * outlined rings, and fillWaves switches them to solid fills. startListeningAnimation loops a
 * gentle pulse, animateSpeaking replaces it with a short bounce scaled by volume, and
 * stopRecognitionAnimation shrinks and fades both views, which resetView later reverses. The two
 * ScaleAnimation fields are shared by these calls, so animateSpeaking must only run after
 * startListeningAnimation has created them.
 */
package com.ralrevex.horizon.ui.voice;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.base.InflateRelativeLayout;

public class WavesView extends InflateRelativeLayout {

    private View firstWaveView;
    private View secondWaveView;

    @ColorInt
    private int firstStrokeColor;
    @ColorInt
    private int secondStrokeColor;
    @ColorInt
    private int firstFillColor;
    @ColorInt
    private int secondFillColor;
    @ColorInt
    private int transparent;

    @Dimension
    private int strokeWidth;

    /**
     * Hold whichever pulse or bounce was last started on each view; stopAnimation cancels through
     * them and animateSpeaking checks hasEnded on them.
     */
    private ScaleAnimation firstAnimation;
    private ScaleAnimation secondAnimation;

    /**
     * Built by stopRecognitionAnimation and kept so resetView can reverse the fade back toward the
     * values the views had when it began.
     */
    private ObjectAnimator fadeOutAnimationFirst;
    private ObjectAnimator fadeOutAnimationSecond;

    public WavesView(Context context) {
        super(context);
    }

    public WavesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WavesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WavesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_waves;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        // The TypedArray is recycled in finally even if a lookup throws; missing attributes fall
        // back to the color resources and a 1-pixel stroke.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WavesView);
        try {
            firstStrokeColor = array.getColor(R.styleable.WavesView_innerStrokeColor, ContextCompat.getColor(getContext(), R.color.GloomOpacity10));
            secondStrokeColor = array.getColor(R.styleable.WavesView_outerStrokeColor, ContextCompat.getColor(getContext(), R.color.MoonlightOpacity10));
            firstFillColor = array.getColor(R.styleable.WavesView_innerFillColor, ContextCompat.getColor(getContext(), R.color.GloomOpacity10));
            secondFillColor = array.getColor(R.styleable.WavesView_outerFillColor, ContextCompat.getColor(getContext(), R.color.MoonlightOpacity5));
            strokeWidth = array.getDimensionPixelSize(R.styleable.WavesView_strokeWidth, 1);
        } finally {
            array.recycle();
        }
        firstWaveView = findViewById(R.id.view_waves_inner);
        secondWaveView = findViewById(R.id.view_waves_outer);
        transparent = ContextCompat.getColor(getContext(), R.color.transparent);

        // Must run after the views and colors above are loaded, since it restyles each view's
        // background.
        resetView();
    }

    /**
     * The inner view scales from 1 to 1.2 about its center over 800 ms after a 200 ms offset, and
     * the outer over 1000 ms with no offset; both repeat forever in reverse, so their different
     * periods keep the rings out of step.
     */
    public void startListeningAnimation() {
        firstAnimation =
                new ScaleAnimation(
                        1f, 1.2f, 1f, 1.2f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        firstAnimation.setDuration(800);
        firstAnimation.setRepeatCount(Animation.INFINITE);
        firstAnimation.setRepeatMode(Animation.REVERSE);
        firstAnimation.setInterpolator(new FastOutSlowInInterpolator());
        firstAnimation.setStartOffset(200);
        firstAnimation.setFillAfter(false);

        firstWaveView.startAnimation(firstAnimation);

        secondAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        secondAnimation.setDuration(1000);
        secondAnimation.setInterpolator(new FastOutSlowInInterpolator());
        secondAnimation.setRepeatCount(Animation.INFINITE);
        secondAnimation.setRepeatMode(Animation.REVERSE);

        secondWaveView.startAnimation(secondAnimation);
    }

    public void stopAnimation() {
        // Nothing is cancelled until both animations exist, so calling this before any start is a
        // no-op.
        if (secondAnimation != null && firstAnimation != null) {
            secondAnimation.cancel();
            firstAnimation.cancel();
        }
    }

    /**
     * Outlined state: transparent fill with the configured stroke width and each ring's own stroke
     * color.
     */
    public void resetView() {
        applyFillAndStroke(firstWaveView, transparent, strokeWidth, firstStrokeColor);
        applyFillAndStroke(secondWaveView, transparent, strokeWidth, secondStrokeColor);

        if (fadeOutAnimationFirst != null && fadeOutAnimationSecond != null) {
            fadeOutAnimationFirst.reverse();
            fadeOutAnimationSecond.reverse();
        }
    }

    /**
     * A zero-width, transparent stroke leaves only the fill colors visible.
     */
    public void fillWaves() {
        applyFillAndStroke(firstWaveView, firstFillColor, 0, transparent);
        applyFillAndStroke(secondWaveView, secondFillColor, 0, transparent);
    }

    private static void applyFillAndStroke(@NonNull final View view, @ColorInt final int fill,
                                           final int stroke, @ColorInt final int strokeColor) {
        // Each view's background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.setColor(fill);
        drawable.setStroke(stroke, strokeColor);
    }

    public void animateSpeaking(final float volume) {
        // While both current animations are still running the call is ignored, so frequent volume
        // updates do not restart a bounce midway; an infinitely repeating listening pulse never
        // ends by itself, so while it runs on both views this returns early.
        if (!secondAnimation.hasEnded() && !firstAnimation.hasEnded()) {
            return;
        }

        stopAnimation();

        // Volumes up to 40 give no growth; above that the ratio is 0.7 times log10(volume), capped
        // at 1.2. For example, volume 41 gives about 1.13, volume 50 about 1.19, and anything
        // above about 52 hits the 1.2 cap.
        float sizeRatio = volume <= 40
                ? 1f
                : (float) Math.min(Math.log10(volume) * .7, 1.2f);

        // Each bounce plays out and back once (repeat count 1 in reverse). The inner ring takes
        // 150 ms each way after a 10 ms offset and the outer 130 ms, so they finish after roughly
        // 310 ms and 260 ms.
        firstAnimation =
                new ScaleAnimation(1f, sizeRatio, 1f, sizeRatio,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        firstAnimation.setDuration(150);
        firstAnimation.setRepeatMode(Animation.REVERSE);
        firstAnimation.setRepeatCount(1);
        firstAnimation.setStartOffset(10);
        firstAnimation.setInterpolator(new CosineInterpolator());

        firstWaveView.startAnimation(firstAnimation);

        secondAnimation =
                new ScaleAnimation(1f, sizeRatio, 1f, sizeRatio,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
        secondAnimation.setDuration(130);
        secondAnimation.setRepeatCount(1);
        secondAnimation.setRepeatMode(Animation.REVERSE);
        secondAnimation.setInterpolator(new CosineInterpolator());

        secondWaveView.startAnimation(secondAnimation);
    }

    public void stopRecognitionAnimation() {
        stopAnimation();

        // The inner view shrinks to 0.6 and the outer to 0.4 while both fade to fully transparent
        // over 600 ms. Start values are read from the views' current properties.
        fadeOutAnimationFirst = ObjectAnimator.ofPropertyValuesHolder(firstWaveView,
                PropertyValuesHolder.ofFloat(SCALE_X, 0.6f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 0.6f),
                PropertyValuesHolder.ofFloat(ALPHA, 0f));
        fadeOutAnimationFirst
                .setDuration(600).start();

        fadeOutAnimationSecond = ObjectAnimator.ofPropertyValuesHolder(secondWaveView,
                PropertyValuesHolder.ofFloat(SCALE_X, 0.4f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 0.4f),
                PropertyValuesHolder.ofFloat(ALPHA, 0f));
        fadeOutAnimationSecond
                .setDuration(600).start();
    }

    /**
     * Maps input t in 0..1 to cos((t+1)π)/2 + 0.5, giving 0 at t=0, 0.5 at t=0.5 and 1 at t=1,
     * easing in and out symmetrically.
     */
    final class CosineInterpolator implements Interpolator {
        @Override
        public final float getInterpolation(final float input) {
            return (float) (Math.cos((input + 1) * Math.PI) / 2.0f) + 0.5f;
        }
    }
}
