/*
 * ResultListener that, on any result, sets RESULT_CANCELED on the DialogActivity and finishes it;
 * the result value is ignored.
 */
package app.error;

import android.app.Activity;

import callbacks2.ResultListener;

import com.ralrevex.orionandroid.ui.dialogs.DialogActivity;

public final class ResultCancelListener implements ResultListener {
	public final DialogActivity activity;

	public ResultCancelListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object result) {
		// The result must be set before finish so the calling activity receives it.
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
