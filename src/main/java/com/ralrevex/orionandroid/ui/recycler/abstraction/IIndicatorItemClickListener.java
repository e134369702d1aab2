/*
 * Callback that receives the target position when an indicator item is clicked.
 */
package com.ralrevex.orionandroid.ui.recycler.abstraction;

public interface IIndicatorItemClickListener {
	void onIndicatorItemClick(int newPosition);
}
