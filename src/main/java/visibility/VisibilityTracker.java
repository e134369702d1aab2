package visibility;

import android.view.View;

/**
 * Tracker of a visible item's view.
 */
public final class VisibilityTracker {

    public final View view;

    public boolean tracked = false;

    public int trackedCount = 0;

    // The tracked item is expected to be the view itself
    public VisibilityTracker(Visible visible) {
        // Throws ClassCastException if the Visible is not a View.
        this.view = (View) visible;
    }
}
