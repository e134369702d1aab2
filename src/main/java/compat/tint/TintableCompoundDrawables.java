/*
 * Interface for views whose compound drawables take a tint list and a tint mode, which are set
 * separately.
 */
package compat.tint;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintableCompoundDrawables {
    void setSupportCompoundDrawablesTintList(ColorStateList tintList);

    void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode);
}
