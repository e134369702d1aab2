/*
 * Grid that, whenever its visible range changes, evens out each visible row by raising the row's
 * last child to the height of the tallest child in that row. It then adds the total raise to the
 * height spec it passes to GridView's own measure.
 */
package com.ralrevex.orionandroid.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class AutoMeasureGridView extends GridView {

	public AutoMeasureGridView(Context context) {
		super(context);
	}
	
	public AutoMeasureGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AutoMeasureGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Visible range seen at the last measure; the row pass reruns only when either end differs,
	 * otherwise extraHeight stays 0.
	 */
	private int firstVisiblePosition = 0;
	private int lastVisiblePosition = 0;
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int extraHeight = 0;
		
		final int firstPosition = getFirstVisiblePosition();
		final int lastPosition = getLastVisiblePosition();
		final int columns = getNumColumns();
		
		if (columns >= 0) {
			if (firstVisiblePosition != firstPosition || lastPosition != lastVisiblePosition) {
				firstVisiblePosition = firstPosition;
				lastVisiblePosition = lastPosition;
				
				View item;
				int itemHeight;
				int itemMaxHeight;
				// Children are walked one row at a time, with indexes relative to the first
				// visible position. Example: heights 100, 120 and 90 in a three-column row give a
				// maximum of 120, so the last child gets minimum height 120 and extraHeight grows
				// by 30.
				for (int i = 0; i < (lastPosition - firstPosition); i += columns) {
					itemMaxHeight = -1;
					for (int j = 0; j < columns && i + j <= lastPosition - firstPosition; ++j) {
						item = getChildAt(i + j);
						if (item != null) {
							itemHeight = item.getHeight();
							if (itemHeight > itemMaxHeight) {
								itemMaxHeight = itemHeight;
							}
						}
					}
					
					// Starting at -1 means a row where getChildAt found no child is left alone.
					if (itemMaxHeight >= 0) {
						item = getChildAt(i + columns - 1);
						if (item != null) {
							itemHeight = item.getHeight();
							if (itemHeight != itemMaxHeight) {
								item.setMinimumHeight(itemMaxHeight);
								extraHeight += itemMaxHeight - itemHeight;
							}
						}
					}
				}
			}
		}
		
        super.onMeasure(widthMeasureSpec, heightMeasureSpec + extraHeight);
    }
	
}
