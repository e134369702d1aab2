/*
 * Holds a FrameLayout and its TextView as final fields set by the constructor.
 */
package viewholders;

import android.widget.FrameLayout;
import android.widget.TextView;

public final class HeaderViews {
    public final FrameLayout layout;
    public final TextView text;

    public HeaderViews(FrameLayout layout, TextView text) {
        this.layout = layout;
        this.text = text;
    }
}
