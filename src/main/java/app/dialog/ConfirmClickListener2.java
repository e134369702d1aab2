/*
 * Click listener that shows a stored confirmation dialog. The show call sits between the imported
 * Callback enter and exit hooks, and the exit hook runs in finally even if showing throws.
 */
package app.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ConfirmationDialog;
import com.ralrevex.orionandroid.basedialogfragment.dialog.RecommendationDialog;

public class ConfirmClickListener2 implements View.OnClickListener {

	public final ConfirmationDialog dialog;

	public ConfirmClickListener2(RecommendationDialog recommendationDialog, ConfirmationDialog dialog) { this.dialog = dialog; }

	@Override
	public void onClick(View view) {
		Callback.onClick_ENTER(view);
		try {
			dialog.show();
		}
		finally {
			Callback.onClick_EXIT();
		}
	}
}
