package com.ralrevex.horizon.ui.voice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

/**
 * VoiceView's progress arc: the first animator grows the arc while it turns, the second shrinks it
 * from its tail, and each starts the other when it ends, until VoiceView.hideProgress removes the
 * listeners.
 */
final class ProgressState {
    private static final long DURATION_MS = 700;
    private static final float MIN_SWEEP = 10f;
    private static final float MAX_SWEEP = 290f;

    final VoiceView view;
    boolean hidden = true;
    ValueAnimator animator;
    ValueAnimator secondAnimator;
    float rotation;
    float startAngle = -90f;
    float sweepAngle = MIN_SWEEP;
    RectF arcRect;

    ProgressState(VoiceView view) {
        this.view = view;
    }

    void createAnimators() {
        animator = ValueAnimator.ofFloat(MIN_SWEEP, MAX_SWEEP);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            sweepAngle = (float) animation.getAnimatedValue();
            rotation = (rotation + 4f) % 360f;
            view.invalidate();
        });

        secondAnimator = ValueAnimator.ofFloat(MAX_SWEEP, MIN_SWEEP);
        secondAnimator.setDuration(DURATION_MS);
        secondAnimator.setInterpolator(new LinearInterpolator());
        secondAnimator.addUpdateListener(animation -> {
            float sweep = (float) animation.getAnimatedValue();
            // The head stays where it is while the tail catches up.
            startAngle = (startAngle + sweepAngle - sweep) % 360f;
            sweepAngle = sweep;
            rotation = (rotation + 4f) % 360f;
            view.invalidate();
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                secondAnimator.start();
            }
        });
        secondAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator.start();
            }
        });
    }
}
