/*
 * Click handler for the replay button. When the action menu is open it first reports an "Activate
 * replay" offer. It then asks the owner's opt-in dialog to show through the owner's dialog
 * controller, passing no result listener.
 */
package app.actions;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class ActivateReplayClickListener implements View.OnClickListener {

	public final ReplayActionsView owner;

	public ActivateReplayClickListener(ReplayActionsView replayActionsView) {
		this.owner = replayActionsView;
	}

	@Override
	public final void onClick(View view) {
		ReplayActionsView actionsView = owner;
		Callback.onClick_ENTER(view);
		try {
			if (com.ralrevex.orionandroid.actionmenu.view.ActionMenuView.isOpened) {
				actionsView.trackerPlaceholder.getValue().reportOffer("Activate replay");
			}
			actionsView.replayController.showOptInDialog(actionsView.companionController.getValue(), null);
			Callback.onClick_EXIT();
			return;
		} catch (Throwable e) {
			Callback.onClick_EXIT();
			throw e;
		}
	}
}
