/*
 * Runnable that finishes a watchlist change for the presenter reached through its login observer.
 * It shows the added or removed notification, formatted with the presenter's reference id, and
 * reports the matching tracking event.
 */
package app.actions;

import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.EntityType;

import app.query.util.StringUtils;

public final class ShowOptionDoneTask implements Runnable {
    public final WatchlistButtonPresenter.WatchlistLoginObserver owner;
    public final Boolean success;

    public ShowOptionDoneTask(final WatchlistButtonPresenter.WatchlistLoginObserver owner, final Boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public final void run() {
        // On add, the presenter's own tracking bundle is reported only if one was set.
        if (success) {
            WatchlistButtonPresenter presenter = owner.presenter;
            WatchlistButtonPresenter.showNotification(presenter, StringUtils.format(presenter.addedMessage, presenter.referenceId));
            if (presenter.trackingBundle != null) {
                presenter.trackingService.getValue().reportBundle(presenter.trackingBundle);
            }
        } else {
            WatchlistButtonPresenter presenter = owner.presenter;
            WatchlistButtonPresenter.showNotification(presenter, StringUtils.format(presenter.removedMessage, presenter.referenceId));
            // On removal, a new bundle of type UNKNOWN is built from the presenter's entity and
            // reference ids plus an empty string, and it is reported as an update with the labels
            // "action menu" and "Done".
            presenter.trackingService.getValue()
                    .reportBundleUpdate(new EntityTrackingBundle(EntityType.UNKNOWN, presenter.entityId, presenter.referenceId, ""),
                            "action menu", "Done");
        }
    }
}
