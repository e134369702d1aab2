package ui.styleables;

import android.view.View;

import androidx.core.view.ViewCompat;

/** The app's short name for its layout-direction helper: G tells whether a view lays out right to left. */
public final class a {
    private a() {
    }

    public static boolean G(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
