/*
 * Wraps a view's WindowId so that two wrappers compare equal exactly when their WindowIds are
 * equal. The hash code is taken from the same WindowId, which keeps equals and hashCode consistent
 * for use in hash-based collections.
 */
package view.transition;

import android.view.View;
import android.view.WindowId;

public class WindowIdWrapper implements RecordingDetailsController {

    public final WindowId windowId;

    public WindowIdWrapper(View view) {
        // The WindowId is read once, at construction, and does not change afterwards even if the
        // view moves to another window.
        this.windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowIdWrapper && ((WindowIdWrapper)o).windowId.equals(this.windowId);
    }

    @Override
    public int hashCode() {
        return this.windowId.hashCode();
    }
}
