/*
 * Subscriber that passes a successful result to the presenter's Conviva report sink as content
 * info, and ignores errors.
 */
package player;

import app.conviva.ListingHolder;
import app.task.Subscriber;

public class ItemResultObserver implements Subscriber {

    public final PlaybackPresenter2 presenter;

    public ItemResultObserver(PlaybackPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object result) {
        // Any result that is not a ListingHolder throws ClassCastException here.
        ListingHolder listingHolder = (ListingHolder) result;
        presenter.convivaReportSinkLazy.getValue().updateContentInfo(listingHolder);
    }

    @Override
    public void onError(Throwable e) {
    }

}
