package coroutines.flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Holds a state value that is updated atomically.
 */
public final class AtomicStateHolder {

	/**
	 * Must stay volatile, non-final and keep this name, since stateUpdater finds it by name.
	 */
	public volatile Object _state = null;

	// Looks up the "_state" field by name.
	public static final AtomicReferenceFieldUpdater stateUpdater =
			AtomicReferenceFieldUpdater.newUpdater(AtomicStateHolder.class, Object.class, "_state");

}
