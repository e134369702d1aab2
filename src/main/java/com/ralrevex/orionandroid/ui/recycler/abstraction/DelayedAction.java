package com.ralrevex.orionandroid.ui.recycler.abstraction;

/**
 * An action that takes some time to finish. It has {@link #execute()} method that must be overridden with the action execution code. Providing data to the action and
 * acquiring data from it is also defined by user of the class. But supposedly it should be implemented via {@link #getActionProvider()}
 * and {@link #setActionProvider(Object)} methods.
 *
 * @param <P>
 * 		Type of object that defines action seed values. Just a convenience.
 * @param <R>
 * 		Type of object that keeps results of the action. Just a convenience.
 */
public abstract class DelayedAction<P, R> {

	/**
	 * This class never reads the provider; it is kept only for subclasses and callers.
	 */
	private P actionProvider;

	public P getActionProvider() {
		return actionProvider;
	}

	public void setActionProvider(P actionProvider) {
		this.actionProvider = actionProvider;
	}

	/**
	 * This method executes the action itself. Does nothing by default.
	 */
	public void execute() {

	}

	/**
	 * Use this method to acquire data that was acquired with the {@link #execute()} call.
	 */
	public R getResult() {
		// The default result is null, so subclasses that produce data override this together with
		// execute.
		return null;
	}
}
