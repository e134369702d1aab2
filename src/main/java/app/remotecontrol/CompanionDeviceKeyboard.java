/*
 * Adapts a CompanionController to PositionListener: every int passed to onPositionChanged goes
 * unchanged to setVolume, with no range check here.
 */
package app.remotecontrol;

import app.companion.model.CompanionController;
import app.playback2.PositionListener;

import kotlin.jvm.internal.Intrinsics;

public final class CompanionDeviceKeyboard implements PositionListener {

    public final CompanionController companionDeviceController;

    public CompanionDeviceKeyboard(final CompanionController companionDeviceController) {
        super();
        // A null controller fails here at construction rather than on the first position change.
        Intrinsics.checkNotNullParameter(companionDeviceController, "companionDeviceController");
        this.companionDeviceController = companionDeviceController;
    }

    @Override
    public final void onPositionChanged(final int i) {
        this.companionDeviceController.setVolume(i);
    }
}
