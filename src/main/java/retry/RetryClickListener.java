/*
 * Forwards each click to the stored Acceptor by calling apply(null) between the Callback enter and
 * exit calls; the finally runs the exit even when apply throws.
 */
package retry;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.kotlin.internal.j;

import callbacks2.Acceptor;

public final class RetryClickListener implements View.OnClickListener {

	public final Acceptor retryListener;

	@Override
	public final void onClick(View it) {
		Callback.onClick_ENTER(it);
		Acceptor acceptor = retryListener;
		try {
			j.C(acceptor, "$retryListener");
			acceptor.apply(null);
		} finally {
			Callback.onClick_EXIT();
		}
	}

	public RetryClickListener(Acceptor retryListener) {
		this.retryListener = retryListener;
	}
}
