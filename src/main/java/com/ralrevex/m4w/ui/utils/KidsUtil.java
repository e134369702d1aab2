package com.ralrevex.m4w.ui.utils;

import android.view.View;

/**
 * The children's page look: its background shows.
 */
public final class KidsUtil {
    private KidsUtil() {
    }

    public static void applyKidsBackground(View background) {
        if (background != null) {
            background.setVisibility(View.VISIBLE);
        }
    }
}
