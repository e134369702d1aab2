/*
 * Builds a small button that keeps the secondary label colors but uses the transparent color for
 * its background and bottom text. Each constructor funnels into the three-argument one, which sets
 * the size after the parent constructor has run.
 */
package com.ralrevex.orionandroid.uicomponents.styleguide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.ralrevex.orionandroid.R;

import app.fragment.ViewFragmentKt;

public final class QuietMaterialButton extends SecondaryMaterialButton {
    public QuietMaterialButton(Context context) {
        this(context, null, 0);
    }

    @Override
    public ColorStateList getBottomTextTintList() {
        // Gives the transparent color here instead of the secondary bottom-text selector the
        // parent returns.
        return ViewFragmentKt.getColorStateList(this, R.color.transparent);
    }

    @Override
    public ColorStateList getButtonBackgroundTintList() {
        return ViewFragmentKt.getColorStateList(this, R.color.transparent);
    }

    @Override
    public ColorStateList getButtonTextTintList() {
        return ViewFragmentKt.getColorStateList(this, R.color.selector_secondary_text);
    }

    public QuietMaterialButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public QuietMaterialButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Runs after super(...), so the size is set only once base construction has finished.
        setType(ButtonSize.SMALL);
    }
}
