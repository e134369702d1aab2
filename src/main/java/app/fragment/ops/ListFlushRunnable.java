/*
 * Defers one call that passes the captured list and the value 4 to
 * TransitionSupport.setVisibility.
 */
package app.fragment.ops;

import java.util.ArrayList;

public final class ListFlushRunnable implements Runnable {

	public final ArrayList items;

	public ListFlushRunnable(final ArrayList list) {
		items = list;
	}

	@Override
	public void run() {
		TransitionSupport.setVisibility(items, 4);
	}
}
