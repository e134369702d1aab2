/*
 * Background task that finds reminder details for an id: it asks the injected CastEventSource for
 * a stored bookmark and uses its itemId, otherwise resolves an id with ListingIdLoader, then runs
 * ReminderDetailsQuery with it. Exceptions from these calls propagate out of executeChecked.
 */
package app.reminder;

import app.bookmarks.model.Bookmark;
import app.task.ThrowingTask;
import functional.c_2;
import di.inject.DependencyResolver;
import itemrepository.CastEventSource;
import app.details.viewmodel.ListingIdLoader;

public class ReminderDetailsFetcher extends ThrowingTask {
    public final c_2<CastEventSource> detailsProvider = DependencyResolver.inject(CastEventSource.class, null, null, 6);
    public final String listingId;

    public ReminderDetailsFetcher(final String listingId) {
        super();
        this.listingId = listingId;
    }

    @Override
    public Object executeChecked() throws Exception {
        String id;
        Bookmark bookmark = this.detailsProvider.getValue().get().fetchItemById(this.listingId).execute();
        id = bookmark == null ? null : bookmark.itemId;
        // Without a stored item id, look it up from the given id
        if (id == null) {
            id = new ListingIdLoader(listingId).execute();
        }

        // The result is null when the query cannot resolve the id or finds no matching row.
        return (ReminderDetails)(new ReminderDetailsQuery(id)).execute();
    }
}
