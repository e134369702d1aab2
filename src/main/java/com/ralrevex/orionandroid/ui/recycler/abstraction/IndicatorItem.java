/*
 * Image-view base for indicator items; subclasses implement setActive, which returns an
 * IndicatorItem.
 */
package com.ralrevex.orionandroid.ui.recycler.abstraction;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

public abstract class IndicatorItem extends AppCompatImageView {
	public IndicatorItem(Context context) {
		super(context);
	}

	public abstract IndicatorItem setActive(boolean isActive);
}
