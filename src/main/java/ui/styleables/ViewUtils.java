package ui.styleables;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * The app's layout-direction helper (as Material's ViewUtils): isLayoutRtl tells whether a view
 * lays out right to left.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static boolean isLayoutRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
