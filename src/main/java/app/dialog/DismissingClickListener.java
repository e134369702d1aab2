/*
 * Click listener that forwards a click to a wrapped listener and then dismisses a held alert
 * dialog, all between the imported Callback enter and exit hooks.
 */
package app.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.basedialogfragment.dialog.RecommendationDialog;

public class DismissingClickListener implements View.OnClickListener {

	public final androidx.appcompat.app.AlertDialog dialogDescriptor;
	public final View.OnClickListener listener;

	public DismissingClickListener(RecommendationDialog recommendationDialog, View.OnClickListener listener, androidx.appcompat.app.AlertDialog dialogDescriptor) {
		this.listener = listener;
		this.dialogDescriptor = dialogDescriptor;
	}

	@Override
	public void onClick(View view) {
		Callback.onClick_ENTER(view);
		try {
			listener.onClick(view);
			// Runs only after the wrapped listener returns, so an exception from it leaves the
			// dialog open. The exit hook still runs through finally.
			dialogDescriptor.dismiss();
		}
		finally {
			Callback.onClick_EXIT();
		}
	}
}
