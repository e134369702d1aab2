/*
 * Holds a LinearLayout with its ImageView and TextView as final fields, all set once by the
 * constructor.
 */
package viewholders;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemViews {
    public final LinearLayout layout;
    public final ImageView image;
    public final TextView text;

    public ItemViews(LinearLayout layout, ImageView image, TextView text) {
        this.layout = layout;
        this.image = image;
        this.text = text;
    }
}
