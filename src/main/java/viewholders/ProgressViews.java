/*
 * Holds the FrameLayout passed to the constructor as a final field.
 */
package viewholders;

import android.widget.FrameLayout;

import com.ralrevex.orionandroid.uicomponents.view.AccessibilityProgressBar;

public final class ProgressViews {
    public final FrameLayout layout;

    public ProgressViews(FrameLayout layout, AccessibilityProgressBar progressBar) {
        this.layout = layout;
    }
}
