/*
 * Retry button listener for the error dialogs. It reruns every request queued under its error type
 * through the registry, which then forgets that group, with the call wrapped in the Callback click
 * hooks.
 */
package app.error;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.error.ErrorHandler.ErrorType;

public final class RetryClickListener implements View.OnClickListener {
	public final ErrorHandler manager;
	public final ErrorType errorType;

	public RetryClickListener(ErrorHandler manager, ErrorType errorType) {
		this.manager = manager; this.errorType = errorType;
	}

	@Override
	public final void onClick(View v) {
		ErrorHandler manager = this.manager;
		ErrorType errorType = this.errorType;
		Callback.onClick_ENTER(v);
		try {
			manager.service.retryRequests(errorType);
			Callback.onClick_EXIT();
		} catch (Throwable e) {
			// Exit is reported on failure too, then the throwable propagates unchanged.
			Callback.onClick_EXIT();
			throw e;
		}
	}
}
