package viewutils;

import android.view.View;
import android.view.ViewGroup;

/**
 * View measuring helpers.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * The width a measured view takes in its row: its measured width plus its start and end
     * margins.
     */
    public static int getViewWidth(View view) {
        int width = view.getMeasuredWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            width += margins.getMarginStart() + margins.getMarginEnd();
        }
        return width;
    }
}
