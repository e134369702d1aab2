/*
 * Refreshes a mini companion view with the presenter's current playback state only. Unlike the
 * show runnables, it changes neither the playback buttons nor the visibility.
 */
package app.companion4;

import com.ralrevex.horizon.ui.companion.MiniCompanionDeviceView;

public final class MiniCompanionStandbyRunnable implements Runnable {
    public final CompanionPresenter owner;
    public final MiniCompanionDeviceView view;

    public MiniCompanionStandbyRunnable(CompanionPresenter owner, MiniCompanionDeviceView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        CompanionPresenter ownerRef = owner;
        MiniCompanionDeviceView miniView = view;
        miniView.updateState(ownerRef.getPlayerController().getPlaybackState());
    }
}
