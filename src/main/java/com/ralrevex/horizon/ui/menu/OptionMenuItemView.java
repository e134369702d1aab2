/*
 * Base image view for the menu icons. Each subclass names a drawable through getIconResId, and the
 * three-argument constructor, which every other constructor reaches, applies wrap-content width,
 * match-parent height, horizontal padding and that drawable.
 */
package com.ralrevex.horizon.ui.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class OptionMenuItemView extends AppCompatImageView {

    public void _$_clearFindViewByIdCache() {

    }
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    /**
     * Invoked from the base constructor before subclass fields are assigned, so implementations
     * must not depend on instance state.
     */
    public abstract int getIconResId();

    // Bit 2 of the mask selects the default attrs, bit 4 the default defStyleAttr.
    public OptionMenuItemView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet) null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public OptionMenuItemView(Context context) {
        this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
    }

    public OptionMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }



    private static final int VIEW_HORIZONTAL_PADDING_DP = 8;
    private static final int VIEW_VERTICAL_PADDING_DP = 0;
    public static final Companion Companion = new Companion(null);

    public OptionMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 8 dp to pixels, truncating the result. A density of 2.0 gives 16, and a density
        // of 1.33 gives 10 (10.64 cut down).
        int horizontalPaddingInPixels = (int) (VIEW_HORIZONTAL_PADDING_DP * this.getResources().getDisplayMetrics().density);
        // -2 is WRAP_CONTENT for the width and -1 is MATCH_PARENT for the height.
        this.setLayoutParams(new ViewGroup.LayoutParams(-2, -1));
        this.setImageResource(this.getIconResId());
        this.setPadding(horizontalPaddingInPixels, VIEW_VERTICAL_PADDING_DP, horizontalPaddingInPixels, VIEW_VERTICAL_PADDING_DP);
    }

}
