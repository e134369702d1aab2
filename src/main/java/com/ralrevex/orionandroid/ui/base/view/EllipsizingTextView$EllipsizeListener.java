/*
 * Callback told whether the text is now truncated with a suffix.
 */
package com.ralrevex.orionandroid.ui.base.view;

public interface EllipsizingTextView$EllipsizeListener {
		void ellipsizeStateChanged(boolean ellipsized);
	}
