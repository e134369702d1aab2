/*
 * Runnable that ErrorHandler.handleInContext posts to the main looper to react to a classified
 * error on a host activity. If offline viewing notifications are enabled, the error is
 * INTERNET_CONNECTION and the session is purchased, it opens MainActivity in offline mode, drops
 * queued requests of that type and finishes the host. Otherwise it builds a no-internet or
 * no-service dialog with retry and cancel listeners. It shows that dialog once per tag, and only
 * if the filter accepts the error type.
 */
package app.error;

import android.app.Activity;
import android.content.Intent;

import app.dialog.DialogFactory;
import app.error.ErrorHandler.ErrorType;
import app.error.ErrorHandlerContract.RetryFilter;
import app.fragment.ops.HostActivity;
import app.session5.SessionState;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.MainActivity;

public final class ErrorDialogTask implements Runnable {
	public final ErrorHandler manager;
	public final ErrorType errorType;
	public final Activity activity;
	public final boolean finishOnClose;
	public final RetryFilter filter;

	public ErrorDialogTask(ErrorHandler manager, ErrorType errorType, Activity activity, boolean finishOnClose,
			       RetryFilter filter) {
		this.manager = manager; this.errorType = errorType; this.activity = activity;
		this.finishOnClose = finishOnClose; this.filter = filter;
	}

	@Override
	public final void run() {
		final ErrorHandler manager = this.manager;
		ErrorType errorType = this.errorType;
		Activity activity = this.activity;
		boolean finishOnClose = this.finishOnClose;
		RetryFilter filter = this.filter;
		// The cast holds because handleInContext posts this task only when the resolved activity
		// is a HostActivity.
		HostActivity host = (HostActivity)activity;
		androidx.fragment.app.DialogFragment dialog;
		String dialogTag;
		if (manager.dialogHelper.getValue().isNotificationEnabled()
				&& errorType == ErrorType.INTERNET_CONNECTION
				&& SessionState.getInstance().isPurchased()) {
			Intent intent = new Intent(host, MainActivity.class);
			intent.putExtra("OFFLINE_MODE_INTENT", true);
			host.startActivity(intent);
			// Queued requests for this type are discarded, not retried, before the host finishes,
			// so a later failure of this type starts a new group.
			manager.service.clearRequests(errorType);
			host.finish();
		} else {
			// The listener that clears requests goes in the cancel slot and RetryClickListener in
			// the retry slot, and both are bound to the same error type.
			ErrorRetryListener listener = new ErrorRetryListener(manager, errorType, host, finishOnClose);
			RetryClickListener retryClick = new RetryClickListener(manager, errorType);
			if (errorType == ErrorType.INTERNET_CONNECTION) {
				dialog = new DialogFactory()
						.buildNoInternetDialog(host, retryClick, listener, null, R.string.BUTTON_CANCEL);
				dialogTag = "NO_INTERNET";
			} else {
				dialog = new DialogFactory().createNoServiceDialog(host, retryClick, listener);
				dialogTag = "GENERAL_NO_SERVICE_ERROR_DIALOG";
			}
			// accepts runs first and, with RequestErrorFilter, registers the request even when the
			// host is finishing. It returns true only for the first request of a type, so several
			// failures of one type give a single dialog.
			if (filter.accepts(errorType) && !host.isFinishing()) {
				manager.sessionManager.getValue().showIfNotShown(dialogTag, host.getHostFragmentManager(), dialog);
			}
		}
	}
}
