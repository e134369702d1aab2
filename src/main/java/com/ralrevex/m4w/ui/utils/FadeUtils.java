package com.ralrevex.m4w.ui.utils;

import android.animation.Animator;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class FadeUtils {
    private FadeUtils() {
    }

    public static void fadeIn(final @NonNull View view, long duration) {
        fade(view, true, duration, null);
    }


    public static void fadeOut(final @NonNull View view, long duration) {
        fade(view, false, duration, null);
    }

    /** A fade-in whose end is also reported to the given listener. */
    public static void fadeIn(final @NonNull View view, long duration, Animator.AnimatorListener listener) {
        fade(view, true, duration, listener);
    }

    /** A fade-out whose end is also reported to the given listener. */
    public static void fadeOut(final @NonNull View view, long duration, Animator.AnimatorListener listener) {
        fade(view, false, duration, listener);
    }

    /**
     * Running animations are cancelled first so fades never overlap. Alpha then starts from the
     * opposite end. The view is made visible even for a fade-out, and FadeListener is given the
     * direction and the listener told of the end, if any.
     */
    private static void fade(final @NonNull View view, boolean visible, long duration, Animator.AnimatorListener listener) {
        if (view != null) {
            view.animate().cancel();
            view.clearAnimation();
            view.setVisibility(View.VISIBLE);
            view.setAlpha(visible ? 0f : 1f);
            view.animate()
                    .setDuration(duration)
                    .alpha(visible ? 1f : 0f)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new FadeListener(view, visible, listener));
        }
    }

}
