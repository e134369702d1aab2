/*
 * Extends ScrollView with an optional height cap, and after measuring it checks whether its single
 * child overflows the visible area, passing that result to AppUtils.setDividerBackground with
 * fixed fade flags.
 */
package com.ralrevex.orionandroid.uicomponents.base.sizelimit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import app.kotlin.internal.Intrinsics;
import app.errors.text.AppUtils;

public final class SizeLimitScrollView extends ScrollView {
    /**
     * A negative value means no cap; onMeasure only narrows the spec when this is 0 or more.
     */
    public int maxHeight = -1;


    public SizeLimitScrollView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is narrowed to maxHeight when maxHeight is set and is the tighter bound.
        int heightSpec = heightMeasureSpec;
        // Example: maxHeight 300 with an EXACTLY 500 spec becomes AT_MOST 300, and an UNSPECIFIED
        // spec also becomes AT_MOST 300; an AT_MOST 200 spec is kept because it is already
        // tighter.
        if (maxHeight >= 0 && (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                || maxHeight < MeasureSpec.getSize(heightMeasureSpec))) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightSpec);



        Intrinsics.checkNotNullParameter(this, "<this>");

        View childAt = getChildAt(0);
        boolean z = false;
        if (childAt != null) {
            // Both heights come from the last layout pass, not from the measurement just made;
            // overflow means the child's height plus vertical padding exceeds this view's height.
            int getHeight = getHeight();
            int height = childAt.getHeight()
                    + getPaddingBottom();
            if (getHeight < getPaddingTop() + height) {
                z = true;
            }
        }
        AppUtils.setDividerBackground(this, z, false, false, true);
    }


    public SizeLimitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }
}
