/*
 * Button styled by the hznPrimaryButtonStyle theme attribute by default. It can show an icon in
 * the left compound slot, taken from the style attribute at index 1 during construction or set
 * later through setIcon.
 */
package com.ralrevex.orionandroid.uicomponents.styleguide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.ralrevex.orionandroid.R;

import app.errors.text.StyleableAttrs;

import app.fragment.ViewFragmentKt;

import kotlin.jvm.functions.Function1;

import app.drawable.ResourceDrawables;

import kotlin.Unit;

public final class PrimaryButton extends AppCompatButton {
    public PrimaryButton(@NonNull Context context) {
        // Passes null attributes with the same default style attribute as the two-argument form.
        this(context, null, R.attr.hznPrimaryButtonStyle);
    }

    public PrimaryButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.hznPrimaryButtonStyle);
    }

    public PrimaryButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewFragmentKt.withStyledAttributesDefaults(this, attrs, StyleableAttrs.PrimaryButton, defStyleAttr, 0, new Function1<TypedArray, Unit>() {
            @Override
            public Unit invoke(TypedArray typedArray) {
                int icon = typedArray.getResourceId(1, -1);
                // -1 marks a missing icon attribute, so no icon is set.
                if (icon != -1) {
                    setIcon(icon);
                }

                return Unit.INSTANCE;
            }
        }, 8);
    }

    public final void setIcon(@DrawableRes int drawableRes) {
        Context context = getContext();
        Drawable drawable = ResourceDrawables.loadDrawable(context, drawableRes);
        // A null drawable leaves the current compound drawables as they are; a non-null one
        // replaces all four slots with only the left icon.
        if (drawable != null) {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }
}
