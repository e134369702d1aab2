/*
 * Refreshes a mini device view from the presenter's playback state, swaps its secondary and
 * primary views, and reattaches it to the presenter. It follows the same order as the bind
 * runnable, with the swap in place of the mode change, so the view is updated before the presenter
 * takes it back.
 */
package app.companion4;

import com.ralrevex.horizon.ui.companion.MiniCompanionDeviceView;

public final class CompanionRefreshRunnable implements Runnable {
    public final CompanionPresenter presenter;
    public final MiniCompanionDeviceView view;

    @Override
    public final void run() {
        CompanionPresenter companionPresenter = presenter;
        MiniCompanionDeviceView deviceView = view;
        deviceView.updateState(companionPresenter.getPlayerController().getPlaybackState());
        deviceView.swapViews(deviceView.secondaryView, deviceView.primaryView);
        companionPresenter.attachView(deviceView);
    }

    public CompanionRefreshRunnable(CompanionPresenter companionPresenter, MiniCompanionDeviceView miniCompanionDeviceView) {
        this.presenter = companionPresenter;
        this.view = miniCompanionDeviceView;
    }
}
