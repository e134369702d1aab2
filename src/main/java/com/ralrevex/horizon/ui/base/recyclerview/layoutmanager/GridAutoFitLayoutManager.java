/*
 * Grid layout manager that picks its span count by dividing the space across the scroll axis by a
 * fixed column width, never going below a minimum span count. The constructors fix the column
 * width, falling back to 48dp when the given width is not positive. `onLayoutChildren` recomputes
 * and applies the span count only when it is marked dirty or the view size has changed, and then
 * lets `GridLayoutManager` lay out. `getChangedSpanCount` and `getVerticalSpanCount` run the same
 * calculation without applying it.
 */
package com.ralrevex.horizon.ui.base.recyclerview.layoutmanager;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutoFitLayoutManager extends GridLayoutManager {

	public static final int MIN_COLUMN_COUNT = 3;

	private int mColumnWidth;
	/**
	 * Starts true so the first layout with a real size always sets the span count.
	 */
	private boolean mSpanCountDirty = true;
	private int mMinSpanCount = 1;
	private int mLastWidth;
	private int mLastHeight;

	public GridAutoFitLayoutManager(Context context, int columnWidth, int minSpanCount) {
		super(context, 1);
		setColumnWidth(resolveColumnWidth(context, columnWidth), minSpanCount);
	}

	public GridAutoFitLayoutManager(Context context, int columnWidth, int minSpanCount, int orientation, boolean reverseLayout) {
		super(context, 1, orientation, reverseLayout);
		setColumnWidth(resolveColumnWidth(context, columnWidth), minSpanCount);
	}


	private static int resolveColumnWidth(Context context, int columnWidth) {
		if (columnWidth <= 0) {
			columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
		}
		return columnWidth;
	}

	/**
	 * The minimum span count is stored only when the width is positive and differs from the
	 * current one; otherwise both values are left as they were.
	 */
	private void setColumnWidth(int newColumnWidth, int minSpanCount) {
		if (newColumnWidth > 0 && newColumnWidth != mColumnWidth) {
			mColumnWidth = newColumnWidth;
			mSpanCountDirty = true;
			mMinSpanCount = minSpanCount;
		}
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		int width = getWidth();
		int height = getHeight();
		// Skipped while the view has no size yet, so a zero width never produces a span count.
		if ((mSpanCountDirty || width != mLastWidth || height != mLastHeight) && mColumnWidth > 0 && width > 0 && height > 0) {
			int availableSize = getAvailableSize(width, height);
			int spanCount = computeSpanCount(availableSize, mColumnWidth, mMinSpanCount);
			setSpanCount(spanCount);
			mSpanCountDirty = false;
			mLastWidth = width;
			mLastHeight = height;
		}
		super.onLayoutChildren(recycler, state);
	}

	/**
	 * Vertical grids split their width into columns and horizontal grids split their height, in
	 * both cases after padding.
	 */
	private int getAvailableSize(int width, int height) {
		return getOrientation() == LinearLayoutManager.VERTICAL
				? width - getPaddingRight() - getPaddingLeft()
				: height - getPaddingTop() - getPaddingBottom();
	}

	public int getChangedSpanCount() {
		int width = getWidth();
		int height = getHeight();
		if (mColumnWidth > 0 && width > 0 && height > 0) {
			int availableSize = getAvailableSize(width, height);
			return computeSpanCount(availableSize, mColumnWidth, mMinSpanCount);
		} else {
			return getSpanCount();
		}
	}

	/**
	 * Example: an available size of 1000 with width 150 gives 6 spans; an available size of 100
	 * gives max(1, 0) = 1, which a minimum of 3 raises to 3.
	 */
	private static int computeSpanCount(int availableSize, int columnWidth, int minSpanCount) {
		int spanCount = Math.max(1, availableSize / columnWidth);
		if (spanCount < minSpanCount) {
			return minSpanCount;
		} else {
			return spanCount;
		}
	}

	public int getVerticalSpanCount(View itemView, int itemWidth, int minSpanCount) {
		int size = itemView.getWidth() - itemView.getPaddingRight() - itemView.getPaddingLeft();
		return computeSpanCount(size, itemWidth, minSpanCount);
	}
}
