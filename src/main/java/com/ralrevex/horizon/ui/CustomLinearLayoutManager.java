/*
 * LinearLayoutManager that sizes the RecyclerView from its children. While isMeasureFinished
 * allows, onMeasure measures every item and sums the sizes along the orientation. It stores the
 * result through overridable setters and always reports the stored values. Subclasses change the
 * caching by overriding the check and the setters.
 */
package com.ralrevex.horizon.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch [width, height] buffer shared by all items, so an item that is not measured reuses
     * the previous item's size.
     */
    private final int[] childSize = new int[2];
    int maxChildWidth;
    int maxChildHeight;

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Here this is true only while both stored sizes are zero, so children are measured once
        // and later calls only report the cached size.
        if (isMeasureFinished()) {
            final int widthMode = View.MeasureSpec.getMode(widthSpec);
            final int heightMode = View.MeasureSpec.getMode(heightSpec);
            int widthSize = View.MeasureSpec.getSize(widthSpec);
            int heightSize = View.MeasureSpec.getSize(heightSpec);
            int width = 0;
            int height = 0;
            for (int i = 0; i < getItemCount(); i++) {
                final int[] childSize = this.childSize;
                // Positions past the state's item count are not fetched and keep the buffer's last
                // values.
                if (i < state.getItemCount()) {
                    View view = recycler.getViewForPosition(i);
                    if (view != null) {
                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                        int childWidthSpec = ViewGroup.getChildMeasureSpec(
                                View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                                getPaddingLeft() + getPaddingRight(), p.width);
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(
                                View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                                getPaddingTop() + getPaddingBottom(), p.height);
                        view.measure(childWidthSpec, childHeightSpec);

                        childSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                        childSize[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                        // Recycle the view since we're done with the calculation
                        recycler.recycleView(view);
                    }
                }

                // Horizontally, widths add up and the tallest child sets the height: 100x40 and
                // 120x60 give 220x60. Vertically, heights add up and only the first child's width
                // counts.
                if (getOrientation() == HORIZONTAL) {
                    width = width + childSize[0];
                    if (childSize[1] > height) {
                        height = childSize[1];
                    }
                } else {
                    height = height + childSize[1];
                    if (i == 0) {
                        width = childSize[0];
                    }
                }
            }

            // An EXACTLY spec keeps the parent's size. Other modes use the summed size, with no
            // cap at an AT_MOST limit.
            if (heightMode != View.MeasureSpec.EXACTLY) {
                heightSize = height;
            }
            if (widthMode != View.MeasureSpec.EXACTLY) {
                widthSize = width;
            }

            setMaxChildWidth(widthSize);
            setMaxChildHeight(heightSize);
        }

        // This runs on every call, measured or not, so the stored size is always what gets
        // reported.
        setMeasuredDimension(maxChildWidth, maxChildHeight);
    }

    boolean isMeasureFinished() {
        return maxChildWidth == 0 && maxChildHeight == 0;
    }

    void setMaxChildWidth(int maxChildWidth) {
        this.maxChildWidth = maxChildWidth;
    }

    void setMaxChildHeight(int maxChildHeight) {
        this.maxChildHeight = maxChildHeight;
    }

}
