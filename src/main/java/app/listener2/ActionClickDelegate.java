package app.listener2;

import app.events4.IntCallback;

import app.functional2.l;

import app.kotlin.internal.j;

/**
 * Adapts an int selection callback to the stored listener.
 */
public final class ActionClickDelegate implements IntCallback {

	public final l actionClickListener;

	public ActionClickDelegate(l function1) {
		actionClickListener = function1;
	}

	@Override
	public final void onSelected(int i) {
		l function1 = actionClickListener;
		j.C(function1, "$actionClickListener");
		// Passes the selected index to the listener unchanged.
		function1.invoke(i);
	}
}
