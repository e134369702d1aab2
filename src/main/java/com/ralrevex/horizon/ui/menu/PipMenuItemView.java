/*
 * A menu icon view whose only logic of its own is the drawable it returns; layout, padding and
 * image loading all happen in the base constructor.
 */
package com.ralrevex.horizon.ui.menu;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrevex.orionandroid.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PipMenuItemView extends OptionMenuItemView {

    public PipMenuItemView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet) null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public PipMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PipMenuItemView(Context context) {
        this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
    }

    public PipMenuItemView(Context context, AttributeSet attrs) {
        // Mask 4 sets only the defStyleAttr default, so attrs survives and the call ends as
        // (context, attrs, 0).
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public int getIconResId() {
        // Must stay a constant, because the base constructor reads it before this object is fully
        // built.
        return R.drawable.ic_general_picture_in_picture;
    }
}
