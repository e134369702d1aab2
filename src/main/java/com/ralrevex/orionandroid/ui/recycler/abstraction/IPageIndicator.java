/*
 * Indicator that follows position and size changes, with a settable item class and orientation.
 */
package com.ralrevex.orionandroid.ui.recycler.abstraction;

public interface IPageIndicator extends ICurrentItemStateListener, ISizeChangedListener {
	<T extends IndicatorItem> void setItemClass(Class<T> klass);
	void setOrientation(@Orientation int orientation);
}
