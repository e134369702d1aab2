package layout;

import android.view.View;

/**
 * Visibility checks and relayout requests for views that show and hide their parts.
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    /**
     * Whether any of the views is visible.
     */
    public static boolean isVisible(View... views) {
        for (View view : views) {
            if (view != null && view.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lays the view out again after its parts changed visibility.
     */
    public static void requestRelayout(View view) {
        view.requestLayout();
    }
}
