/*
 * Text field whose compound drawables can be set from styled XML attributes and replaced at
 * runtime, with bounds always set to each drawable's intrinsic size.
 */
package com.ralrevex.horizon.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;

import app.icons.ThemeAttrs;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.uicomponents.view.AccessibilityEditText;

public class VectorCompatEditText extends AccessibilityEditText {

    public VectorCompatEditText(Context context) {
        super(context);
    }

    public VectorCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.compoundDrawableAttrs);

            // The styled attribute indexes are passed in left, top, right, bottom order as shown;
            // an attribute that is absent yields null, leaving that side empty.
            setCompoundDrawablesWithIntrinsicBounds(
                    a.getDrawable(1),
                    a.getDrawable(3),
                    a.getDrawable(2),
                    a.getDrawable(0)
            );

            a.recycle();
        }
    }
    
    public void refreshIntrinsicDrawables() {
        Drawable[] compoundDrawables = getCompoundDrawables();
        
        // Re-applies intrinsic bounds to the left, top and bottom drawables, while null is passed
        // for the right slot.
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0],
            compoundDrawables[1],
            null,
            compoundDrawables[3]
        );
    }

    public void setDrawableRight(@DrawableRes int res) {
        // A resource id of -1 clears the right drawable; the other three sides are kept.
        Drawable newRight = res != -1 ? CommonExtensionsKt.getDrawableCompat(getContext(), res) : null;
        Drawable[] compoundDrawables = getCompoundDrawables();

        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0],
            compoundDrawables[1],
            newRight,
            compoundDrawables[3]);
    }
}
