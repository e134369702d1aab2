/*
 * Runnable that the data observer's onError posts to the fragment's view; when it runs, it passes
 * the view, the observer and the error to onLoadFailed, but only while the fragment is still
 * added, so late errors after removal are ignored.
 */
package app.ui;

import android.view.View;

public final class ViewPostError<ViewModel> implements Runnable {
	public final BaseDataFragment<ViewModel> fragment;
	public final View view;
	public final Throwable error;

	public ViewPostError(BaseDataFragment<ViewModel> fragment, View view, Throwable error) {
		super();
		this.fragment = fragment;
		this.view = view;
		this.error = error;
	}

	@Override
	public final void run() {
		BaseDataFragment<ViewModel> target = this.fragment;
		View targetView = this.view;
		Throwable cause = this.error;
		if (target.isAdded()) {
			target.onLoadFailed(targetView, target.dataObserver, cause);
		}
	}
}
