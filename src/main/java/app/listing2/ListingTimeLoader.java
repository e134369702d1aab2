/*
 * Finds the listing described by a station and its time details and returns it paired with that
 * listing's time details. The constructor packs both inputs into an ItemDescription.
 * executeChecked resolves it to a ListingDescription and then loads the times for the resolved
 * listing id.
 */
package app.listing2;

import kotlin.jvm.internal.Intrinsics;
import app.task.ThrowingTask;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.StationDescription;
import app.quamerio.ListingResolver;
import kotlin.Pair;

public final class ListingTimeLoader extends ThrowingTask<Pair<ListingDescription, ListingTimeDetails>> {
    public final ItemDescription itemDescription;

    public ListingTimeLoader(StationDescription stationDescription, ListingTimeDetails details) {
        super();
        Intrinsics.checkNotNullParameter(stationDescription, "stationDescription");
        Intrinsics.checkNotNullParameter(details, "listingTimeDetails");
        // Only the station and time-details slots are filled; every other ItemDescription
        // component is null.
        ItemDescription itemDescription = new ItemDescription(stationDescription, null, null, null, null, null, null, details, null);
        Intrinsics.checkNotNullParameter(itemDescription, "itemDescription");
        this.itemDescription = itemDescription;

    }

    @Override
    public Pair<ListingDescription, ListingTimeDetails> executeChecked() {
        ListingDescription usersListingModel = (ListingDescription) new ListingResolver(itemDescription, null, true).execute();
        // The times are reloaded for the resolved id rather than reusing the details passed to the
        // constructor; exceptions from either step propagate.
        ListingTimeDetails executes = (ListingTimeDetails) new ListingTimesLoader(usersListingModel.getListingId()).execute();

        return new Pair<>(usersListingModel, executes);
    }
}
