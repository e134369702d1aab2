/*
 * View that can clear its input and hide or show the keyboard.
 */
package app.remotecontrol;

import app.presenter.PresenterView;

public interface RemoteKeyboardView extends PresenterView {
    void clearInput();
    void hideKeyboard();
    void showKeyboard();
}
