/*
 * A holder for one drawable that callers can read and replace.
 */
package app.drawable.holder;

import android.graphics.drawable.Drawable;

public interface DrawableSlot {
    Drawable getDrawable();

    void setDrawable(Drawable drawable);
}
