package coroutines.flow;

import kotlinx.coroutines.internal.Symbol;

/**
 * Marker values of a state.
 */
public final class StateSymbols {

	/**
	 * Marker for a state without a value.
	 */
	public static final Symbol noneMarker = new Symbol("NONE");

	/**
	 * Marker for a pending state.
	 */
	public static final Symbol pendingMarker = new Symbol("PENDING");

}
