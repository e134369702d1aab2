/*
 * Applies a status result to the presenter: true shows the select icons and the remove
 * description, while false or null shows the add ones.
 */
package app.actions;

public final class WatchlistStateTask implements Runnable {
    
    public final WatchlistButtonPresenter.WatchlistStateObserver observer;
    
    public final Boolean selected;
    
    public WatchlistStateTask(final WatchlistButtonPresenter.WatchlistStateObserver observer, final Boolean selected) {
        this.observer = observer;
        this.selected = selected;
    }
    
    @Override
    public final void run() {
        final WatchlistButtonPresenter presenter = this.observer.presenter;
        Boolean result = this.selected;
        // The null check makes a null result fall back to the add state instead of being unboxed.
        if ((result != null) && result) {
            presenter.showRemovedState();
        } else {
            presenter.showAddedState();
        }
    }
}
