/*
 * Resolves a station id to a listing through ListingResolver, then builds that listing's model by
 * running ListingConvivaExecutable with its id. Resolver errors and null results both end in an
 * EmptyListingException.
 */
package app.conviva;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.viewmodel.conviva.EmptyListingException;

import app.quamerio.ListingResolver;

public final class StationListingLoader extends AbstractListingFactory {
    public final String stationId;

    public StationListingLoader(final String stationId) {
        super();

        this.stationId = stationId;
    }

    @Override
    public ListingConvivaModel executeChecked() throws EmptyListingException {
        // The outer catch also takes the EmptyListingException thrown below and any failure from
        // ListingConvivaExecutable, replacing each with a fresh EmptyListingException that carries
        // no cause.
        try {
            ListingDescription listingDescription;

            try {

                final StationDescription stationDescription = new StationDescription(stationId);

                final ItemDescription itemDescription = new ItemDescription(stationDescription);


                // A resolver exception becomes a null description, so it follows the same path as
                // an empty result.
                listingDescription = (ListingDescription) new ListingResolver(itemDescription, null, true).execute();
            } catch (Throwable error) {

                listingDescription = null;
            }

            if (listingDescription == null) {
                throw new EmptyListingException();
            }

            final String currentListingId = listingDescription.getListingId();

            // Leaves all row reading and model building to ListingConvivaExecutable for the
            // resolved id.
            return new ListingConvivaExecutable(currentListingId).execute();
        } catch (Throwable error) {
            // every failure is reported as a missing listing
            throw new EmptyListingException();
        }

    }
}
