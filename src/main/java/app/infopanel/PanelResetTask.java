/*
 * UI-thread task run after a load error. It ends the progress state and shows the panel content
 * without touching the poster.
 */
package app.infopanel;

public final class PanelResetTask implements Runnable {
    public final EpgInfoPresenter presenter;

    public PanelResetTask(EpgInfoPresenter epgInfoPresenter) {
        this.presenter = epgInfoPresenter;
    }

    @Override
    public final void run() {
        EpgInfoPresenter epgInfoPresenter = this.presenter;
        epgInfoPresenter.infoPanelView.hideProgress();
        epgInfoPresenter.infoPanelView.showContent();
    }
}
