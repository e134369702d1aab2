/*
 * Runnable that hands a stored companion actions model to a player's listener when run. The player
 * and the model are fixed at construction, but the listener is looked up only when run() executes.
 */
package app.chromecast;

import app.companion.CompanionManager;
import app.companion.model.CompanionActionsDetails;
import app.player.MediaPlayer2;

/**
 * Passes the actions model to the presenter's listener, if any.
 */
public final class ActionsRunnable implements Runnable {
  public final ChromeCastPlayer presenter;
  public final CompanionActionsDetails actionsModel;

  public ActionsRunnable(ChromeCastPlayer presenter, CompanionActionsDetails actionsModel) {
    this.presenter = presenter;
    this.actionsModel = actionsModel;
  }

  @Override
  public final void run() {
    ChromeCastPresenter chromeCastPresenter = this.presenter;
    CompanionActionsDetails actionsModel = this.actionsModel;
    // The listener is read at run time, so a listener set or cleared after construction decides
    // the outcome. Any listener present must implement CompanionManager.ManagerListener for the
    // cast below to succeed.
    MediaPlayer2.Callback2 listener =
        chromeCastPresenter.listener;
    if (listener != null) {
      ((CompanionManager.ManagerListener) listener).onDetailsChanged(actionsModel);
    }

  }
}
