/*
 * Concrete BaseMaterialButton that supplies the primary colour selectors for the background, the
 * text and icon inside the button, and the bottom label. The base constructor calls these getters
 * while it is building the view.
 */
package com.ralrevex.orionandroid.uicomponents.styleguide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.R;

import app.fragment.ViewFragmentKt;

public class PrimaryMaterialButton extends BaseMaterialButton {

    public PrimaryMaterialButton(Context context) {
        this(context, null);
    }

    public PrimaryMaterialButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrimaryMaterialButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public ColorStateList getBottomTextTintList() {
        // Colour for the text when MEDIUM moves it into the bottom label.
        return ViewFragmentKt.getColorStateList(this, R.color.selector_primary_button_bottom_text);
    }

    @NonNull
    @Override
    public ColorStateList getButtonBackgroundTintList() {
        // Background selector; the colour changes with the view's state.
        return ViewFragmentKt.getColorStateList(this, R.color.selector_primary_button_background);
    }

    @NonNull
    @Override
    public ColorStateList getButtonTextTintList() {
        // Shared by the icon tint and the text colour of the inner button.
        return ViewFragmentKt.getColorStateList(this, R.color.selector_primary_text);
    }
}
