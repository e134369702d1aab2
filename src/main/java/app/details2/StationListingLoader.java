/*
 * Loads Chromecast details for a station in two synchronous steps. ListingResolver turns the
 * station into a ListingDescription, and ListingPlaybackLoader then builds the
 * ChromeCastDetailsModel from that listing. Throwables from either task are not caught here.
 */
package app.details2;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;

import app.companion.model.ChromeCastDetailsModel;
import app.quamerio.ListingResolver;
import kotlin.jvm.internal.Intrinsics;
import app.task.ThrowingTask;

public final class StationListingLoader extends ThrowingTask {
    public final StationDescription stationDescription;

    public StationListingLoader(StationDescription stationDescription) {
        super();
        Intrinsics.checkNotNullParameter(stationDescription, "stationDescription");
        this.stationDescription = stationDescription;
    }

    @Override
    public Object executeChecked() {
        ListingDescription listingDescription = (ListingDescription) new ListingResolver(
                new ItemDescription(this.stationDescription), null, true).execute();
        // The resolved listing is the only input to this second task, so the station itself does
        // not reach it.
        return (ChromeCastDetailsModel) new ListingPlaybackLoader(listingDescription).execute();
    }
}
