/*
 * Runnable that the data observer's onResult posts to the fragment's view; when it runs, it passes
 * the view and the loaded ViewModel to onLoadSucceeded, but only while the fragment is still
 * added, so results arriving after removal are discarded.
 */
package app.ui;

import android.view.View;

public final class ViewPostSuccess<ViewModel> implements Runnable {
	public final BaseDataFragment<ViewModel> fragment;
	public final View view;
	public final ViewModel result;

	public ViewPostSuccess(BaseDataFragment<ViewModel> fragment, View view, ViewModel result) {
		super();
		this.fragment = fragment;
		this.view = view;
		this.result = result;
	}

	@Override
	public final void run() {
		BaseDataFragment<ViewModel> target = this.fragment;
		View targetView = this.view;
		ViewModel value = this.result;
		if (target.isAdded()) {
			target.onLoadSucceeded(targetView, value);
		}
	}
}
