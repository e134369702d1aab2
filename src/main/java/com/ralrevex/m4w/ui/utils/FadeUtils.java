package com.ralrevex.m4w.ui.utils;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class FadeUtils {
    private FadeUtils() {
    }

    public static void fadeIn(final @NonNull View view, long duration) {
        fade(view, true, duration);
    }


    public static void fadeOut(final @NonNull View view, long duration) {
        fade(view, false, duration);
    }

    /**
     * Running animations are cancelled first so fades never overlap. Alpha then starts from the
     * opposite end. The view is made visible even for a fade-out, and FadeListener is given the
     * direction.
     */
    private static void fade(final @NonNull View view, boolean visible, long duration) {
        if (view != null) {
            view.animate().cancel();
            view.clearAnimation();
            view.setVisibility(View.VISIBLE);
            view.setAlpha(visible ? 0f : 1f);
            view.animate()
                    .setDuration(duration)
                    .alpha(visible ? 1f : 0f)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new FadeListener(view, visible));
        }
    }

}
