/*
 * Resets a mini device view and then sets it to mode 3; the reset runs first, so the mode is
 * applied to a freshly reset view.
 */
package app.companion4;

import com.ralrevex.horizon.ui.companion.MiniCompanionDeviceView;

public final class CompanionShowRunnable implements Runnable {
    public final MiniCompanionDeviceView view;

    @Override
    public final void run() {
        MiniCompanionDeviceView deviceView = view;
        deviceView.reset();
        deviceView.setMode(3);
    }

    public CompanionShowRunnable(MiniCompanionDeviceView miniCompanionDeviceView) {
        this.view = miniCompanionDeviceView;
    }
}
