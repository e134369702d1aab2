package ui.bookmark;

import android.graphics.RectF;
import android.view.View;

/**
 * View geometry helpers.
 */
public final class ViewExtensions {

    private ViewExtensions() {
    }

    /** The view's bounds: on the screen when onScreen is set, else in its parent. */
    public static RectF getViewRect(View view, boolean onScreen) {
        if (!onScreen) {
            return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
