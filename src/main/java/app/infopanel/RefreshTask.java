/*
 * UI-thread task for a repeated, identical result. It ends the progress state and reveals the
 * poster and content without rebinding anything.
 */
package app.infopanel;

public final class RefreshTask implements Runnable {
    public final EpgInfoPresenter presenter;

    public RefreshTask(EpgInfoPresenter epgInfoPresenter) {
        this.presenter = epgInfoPresenter;
    }

    @Override
    public final void run() {
        EpgInfoPresenter epgInfoPresenter = this.presenter;
        epgInfoPresenter.infoPanelView.hideProgress();
        epgInfoPresenter.infoPanelView.showPosterIfEnabled();
        epgInfoPresenter.infoPanelView.showContent();
    }
}
