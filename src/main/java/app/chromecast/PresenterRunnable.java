package app.chromecast;

import app.companion.CompanionManager;
import app.player.MediaPlayer2;

/**
 * Notifies the presenter's listener of an update, if a listener is set.
 */
public final class PresenterRunnable implements Runnable {
  public final ChromeCastPlayer presenter;

  public PresenterRunnable(ChromeCastPlayer presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void run() {
    ChromeCastPresenter chromeCastPresenter = this.presenter;
    MediaPlayer2.Callback2 listener = chromeCastPresenter.listener;
    // Reading the listener once keeps the check and the call consistent. A listener that is not a
    // ManagerListener throws ClassCastException.
    if (listener != null) {
      ((CompanionManager.ManagerListener) listener).onConnecting();
    }

  }
}
