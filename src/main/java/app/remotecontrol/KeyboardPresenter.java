/*
 * Presenter for RemoteKeyboardView that sends RemoteKey events and raw key codes.
 */
package app.remotecontrol;

import app.presenter.Presenter;
import app.remote4.RemoteKey;

public interface KeyboardPresenter extends Presenter<RemoteKeyboardView> {
    void sendEvent(final RemoteKey remoteKey);
    void sendKeyCode(final int i);
}
