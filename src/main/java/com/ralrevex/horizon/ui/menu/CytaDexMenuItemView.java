/*
 * A menu icon view whose only logic of its own is choosing its drawable; the base constructor
 * sizes it, pads it and loads the image from that choice.
 */
package com.ralrevex.horizon.ui.menu;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrevex.orionandroid.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CytaDexMenuItemView extends OptionMenuItemView {
    public CytaDexMenuItemView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet) null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public CytaDexMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CytaDexMenuItemView(Context context) {
        // Mask 6 sets both default bits, so this call ends as (context, null, 0).
        this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
    }

    public CytaDexMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public int getIconResId() {
        // The base constructor calls this, so it returns a constant rather than any field of this
        // class.
        return R.drawable.ic_player_episode_picker;
    }

}
