package com.ralrevex.orionandroid.ui.recycler.abstraction;

/**
 * Interface which exposes a method to correct the position. For example if the adapter is infinitely looped the last next position can equal to {@link Integer#MAX_VALUE}.
 */
public interface IPositionCorrector {
	/**
	 * -1 is never a valid adapter index, so it cannot collide with a corrected position.
	 */
	int NO_POSITION_SET = -1;

	/**
	 * Returns the corrected position, or {@link #NO_POSITION_SET} if there is no position to correct to.
	 */
	int getCorrectedPosition(int uncorrectedPosition);
}
