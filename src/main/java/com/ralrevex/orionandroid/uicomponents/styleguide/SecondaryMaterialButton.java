/*
 * Supplies the secondary color selectors for a BaseMaterialButton. The three tint getters resolve
 * the bottom-text, background and label color state lists from this view's resources. The one- and
 * two-argument constructors pass null attributes and style 0 down to the three-argument
 * constructor. Subclasses override single getters to swap colors while keeping the rest.
 */
package com.ralrevex.orionandroid.uicomponents.styleguide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.ralrevex.orionandroid.R;

import app.fragment.ViewFragmentKt;

public class SecondaryMaterialButton extends BaseMaterialButton {
    public SecondaryMaterialButton(Context context) {
        this(context, null, 0);
    }

    @Override
    public ColorStateList getBottomTextTintList() {
        return ViewFragmentKt.getColorStateList(this, R.color.selector_secondary_button_bottom_text);
    }

    @Override
    public ColorStateList getButtonBackgroundTintList() {
        return ViewFragmentKt.getColorStateList(this, R.color.selector_secondary_button_background);
    }

    @Override
    public ColorStateList getButtonTextTintList() {
        return ViewFragmentKt.getColorStateList(this, R.color.selector_secondary_text);
    }

    public SecondaryMaterialButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SecondaryMaterialButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
