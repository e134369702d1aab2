/*
 * Callback that receives the new current position as an int.
 */
package com.ralrevex.orionandroid.ui.recycler.abstraction;

public interface ICurrentItemStateListener {
	void onPositionChanged(int currentPostition);
}
