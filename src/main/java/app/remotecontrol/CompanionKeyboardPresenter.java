/*
 * Keyboard presenter that routes all input into one PositionListener. Raw key codes pass through
 * as they are, and RemoteKey events pass as their action codes.
 */
package app.remotecontrol;

import app.playback2.PositionListener;
import app.remote4.RemoteKey;

import kotlin.jvm.internal.Intrinsics;

public final class CompanionKeyboardPresenter extends KeyboardPresenterBase {

    public final PositionListener companionKeyboard;

    public CompanionKeyboardPresenter(final boolean showKeyboardImmediately, final PositionListener companionKeyboard) {
        super(showKeyboardImmediately);
        Intrinsics.checkNotNullParameter(companionKeyboard, "companionKeyboard");
        this.companionKeyboard = companionKeyboard;
    }

    @Override
    public final void sendKeyCode(final int keyCode) {
        this.companionKeyboard.onPositionChanged(keyCode);
    }

    @Override
    public final void sendEvent(final RemoteKey event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Unlike RemoteControlKeyboardPresenter, this passes an action code of -1 on and tracks
        // nothing.
        this.companionKeyboard.onPositionChanged(event.getActionCode());
    }
}
