/*
 * Applies the outcome of a watchlist toggle to its presenter. When added is true, it shows the
 * select icons and a notification with the formatted added message, then reports the tracking
 * bundle if there is one. If the session flag is on, it also sends a learn event. Otherwise it
 * shows the add icons, a notification with the removed message, and a bundle update.
 */
package app.actions;

import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.EntityType;

import app.query.util.StringUtils;
import app.session5.SessionState;

public final class WatchlistActionTask implements Runnable {
    
    public final WatchlistButtonPresenter.WatchlistActionObserver actionObserver;
    
    public final Boolean added;
    
    public WatchlistActionTask(final WatchlistButtonPresenter.WatchlistActionObserver actionObserver, final Boolean added) {
        this.actionObserver = actionObserver;
        this.added = added;
    }
    
    @Override
    public void run() {
        WatchlistButtonPresenter.WatchlistActionObserver inst = this.actionObserver;
        WatchlistButtonPresenter presenter = inst.presenter;
        Boolean result = this.added;
        // Precondition: added must be non-null, because it is unboxed here.
        if (result) {
            inst.presenter.showRemovedState();
            WatchlistButtonPresenter.showNotification(inst.presenter, StringUtils.format(inst.presenter.addedMessage, inst.presenter.referenceId));
            if (presenter.trackingBundle != null) {
                presenter.trackingService.getValue().reportBundle(presenter.trackingBundle);
            }

            if (SessionState.getInstance().isRalriTecActive()) {
                presenter.learnEventTracker.getValue().onLearnEvent(presenter.learnEventModel);
            }
        } else {
            inst.presenter.showAddedState();
            WatchlistButtonPresenter.showNotification(inst.presenter, StringUtils.format(inst.presenter.removedMessage, inst.presenter.referenceId));
            // The removal path always sends an update for an UNKNOWN entity built from entityId
            // and referenceId, labelled "action menu" and "Done".
            presenter.trackingService.getValue().reportBundleUpdate(new EntityTrackingBundle(EntityType.UNKNOWN, presenter.entityId, presenter.referenceId, ""), "action menu", "Done");
        }
        // toggleWatchlist unsubscribed the status observer before the action. It is resubscribed
        // only while the presenter is attached, so a detached presenter stays unsubscribed.
        if (presenter.attached) {
            presenter.statusObservable.subscribe(presenter.statusObserver);
        }
    }
}
