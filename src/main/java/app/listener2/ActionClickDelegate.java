/*
 * Adapts an IntCallback to a Kotlin one-argument function, forwarding each selected int to it as a
 * boxed Integer.
 */
package app.listener2;

import app.events4.IntCallback;

import kotlin.jvm.functions.Function1;

import app.kotlin.internal.j;

public final class ActionClickDelegate implements IntCallback {

	public final Function1 actionClickListener;

	public ActionClickDelegate(Function1 function1) {
		actionClickListener = function1;
	}

	@Override
	public final void onSelected(int i) {
		Function1 function1 = actionClickListener;
		j.C(function1, "$actionClickListener");
		function1.invoke(i);
	}
}
