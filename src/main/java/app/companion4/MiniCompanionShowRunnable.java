/*
 * Refreshes a mini companion view from the presenter's current playback state, updates its
 * playback buttons with code 4, then lets the presenter update the view's visibility.
 */
package app.companion4;

import com.ralrevex.horizon.ui.companion.MiniCompanionDeviceView;

public final class MiniCompanionShowRunnable implements Runnable {
    public final CompanionPresenter owner;
    public final MiniCompanionDeviceView view;

    public MiniCompanionShowRunnable(CompanionPresenter owner, MiniCompanionDeviceView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void run() {
        CompanionPresenter ownerRef = owner;
        MiniCompanionDeviceView miniView = view;
        miniView.updateState(ownerRef.getPlayerController().getPlaybackState());
        miniView.updatePlaybackButtons(4);
        // Visibility is updated last, after the state and the buttons are applied.
        ownerRef.updateVisibility(miniView);
    }
}
