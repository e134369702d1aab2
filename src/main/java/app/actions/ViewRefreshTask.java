/*
 * Runnable that shows the owner's watch-on dialog for the view the callback captured. It reads the
 * device map and params when it runs, not when it was created.
 */
package app.actions;

public final class ViewRefreshTask implements Runnable {

	public final BaseActionsView.ActionCallback callback;

	public ViewRefreshTask(BaseActionsView.ActionCallback actionCallback) {
		this.callback = actionCallback;
	}

	@Override
	public final void run() {
		BaseActionsView.ActionCallback actionCallback = callback;
		BaseActionsView owner = actionCallback.getOwner();
		owner.actionDialog.showWatchOnDialog(actionCallback.view, owner.actionsByDevice, owner.actionsModel);
	}
}
