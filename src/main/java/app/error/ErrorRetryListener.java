/*
 * Cancel listener given to the error dialogs built in ErrorDialogTask. It discards the requests
 * queued under its error type instead of retrying them, and can also finish the host activity.
 */
package app.error;

import android.app.Activity;
import android.view.View;

import app.error.ErrorHandler.ErrorType;
import app.fragment.ops.HostActivity;

import com.dynatrace.android.callback.Callback;

public final class ErrorRetryListener implements View.OnClickListener {
	public final ErrorHandler manager;
	public final ErrorType errorType;
	public final HostActivity activity;
	public final boolean finishOnClick;

	public ErrorRetryListener(ErrorHandler manager, ErrorType errorType, HostActivity activity, boolean finishOnClick) {
		this.manager = manager;
		this.errorType = errorType;
		this.activity = activity;
		this.finishOnClick = finishOnClick;
	}

	@Override
	public final void onClick(View v) {
		final ErrorHandler manager = this.manager;
		ErrorType type = this.errorType;
		final Activity activity = this.activity;
		boolean finishOnClick = this.finishOnClick;
		Callback.onClick_ENTER(v);
		try {
			// Clearing the group means the next failure of this type registers first again and can
			// show a new dialog.
			manager.service.clearRequests(type);
			// instanceof is false for a null host, so finishing is skipped, and an activity
			// already finishing is not finished a second time.
			if (finishOnClick && activity instanceof Activity && !activity.isFinishing()) {
				activity.finish();
			}
			Callback.onClick_EXIT();
		} catch (Throwable e) {
			Callback.onClick_EXIT();
			throw e;
		}
	}
}
