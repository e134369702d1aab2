/*
 * Brings a mini device view up to date with the presenter's current playback state, switches it to
 * mode 2, then attaches it to the presenter.
 */
package app.companion4;

import com.ralrevex.horizon.ui.companion.MiniCompanionDeviceView;

public final class CompanionBindRunnable implements Runnable {
    public final CompanionPresenter presenter;
    public final MiniCompanionDeviceView view;

    @Override
    public final void run() {
        CompanionPresenter companionPresenter = presenter;
        MiniCompanionDeviceView deviceView = view;
        deviceView.updateState(companionPresenter.getPlayerController().getPlaybackState());
        deviceView.setMode(2);
        // Attaching comes last, after the view already carries the current state and mode.
        companionPresenter.attachView(deviceView);
    }

    public CompanionBindRunnable(CompanionPresenter companionPresenter, MiniCompanionDeviceView miniCompanionDeviceView) {
        this.presenter = companionPresenter;
        this.view = miniCompanionDeviceView;
    }
}
