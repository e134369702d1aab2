/*
 * Runnable posted when the status request fails. It only hides the presenter's progress indicator
 * and leaves the icon and description as they were.
 */
package app.actions;

public final class WatchlistHideProgressTask implements Runnable {
    
    public final WatchlistButtonPresenter.WatchlistStateObserver observer;
    
    public WatchlistHideProgressTask(final WatchlistButtonPresenter.WatchlistStateObserver observer) {
        this.observer = observer;
    }
    
    @Override
    public final void run() {
        observer.presenter.view.hideProgress();
    }
}
