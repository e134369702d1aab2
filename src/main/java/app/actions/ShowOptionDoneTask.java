package app.actions;

import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.EntityType;

import app.messages.MessageFormatter;

/**
 * Runs the watchlist outcome. True means the item was added; false means it was removed.
 */
public final class ShowOptionDoneTask implements Runnable {
    public final WatchlistButtonPresenter.WatchlistLoginObserver owner;
    public final Boolean success;

    public ShowOptionDoneTask(final WatchlistButtonPresenter.WatchlistLoginObserver owner, final Boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public final void run() {
        // success is a boxed Boolean, so a null value throws NullPointerException on unboxing.
        if (success) {
            WatchlistButtonPresenter presenter = owner.presenter;
            WatchlistButtonPresenter.showMessage(presenter, MessageFormatter.format(presenter.addedText, presenter.title));
            // The added event is tracked only when there is an added item to report. The message
            // is shown either way.
            if (presenter.addedItem != null) {
                presenter.tracker.getValue().trackAdded(presenter.addedItem);
            }
        } else {
            WatchlistButtonPresenter presenter = owner.presenter;
            WatchlistButtonPresenter.showMessage(presenter, MessageFormatter.format(presenter.removedText, presenter.title));
            presenter.tracker.getValue()
                    .trackAction(new EntityTrackingBundle(EntityType.UNKNOWN, presenter.itemId, presenter.title, ""),
                            "action menu", "Done");
        }
    }
}
