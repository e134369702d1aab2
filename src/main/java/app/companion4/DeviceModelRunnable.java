/*
 * Runnable that applies the captured PlayerState to a mini companion device view via
 * updateContent. Both are fixed at construction, so the state applied is the captured one, not a
 * later one.
 */
package app.companion4;

import com.ralrevex.horizon.ui.companion.MiniCompanionDeviceView;

import app.companion.player.PlayerState;

public final class DeviceModelRunnable implements Runnable {
    public final MiniCompanionDeviceView view;
    public final PlayerState info;

    public DeviceModelRunnable(MiniCompanionDeviceView view, PlayerState info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public final void run() {
        var miniView = view;
        var state = info;
        miniView.updateContent(state);
    }
}
