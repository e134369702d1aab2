/*
 * Click listener that finishes the given DialogActivity, with the call wrapped in the Callback
 * click enter and exit hooks.
 */
package app.error;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.ui.dialogs.DialogActivity;

public class DismissClickListener implements View.OnClickListener {
	public final DialogActivity activity;

	public DismissClickListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Callback.onClick_ENTER(v);
		try {
			activity.finish();
			Callback.onClick_EXIT();
		} catch (Throwable e) {
			Callback.onClick_EXIT();
			throw e;
		}
	}
}
