/*
 * Looks up the start and end times of one listing through ListingTimesLoader and wraps them, with
 * the given listing and media group ids, in a ListingLearnEventDetails.
 */
package app.listing2;

import app.task.ThrowingTask;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;

public class ListingLearnEventLoader extends ThrowingTask<ListingLearnEventDetails> {
    public final String listingId;
    public final String mediaGroupId;

    public ListingLearnEventLoader(String listingId, String mediaGroupId) {
        this.listingId = listingId;
        this.mediaGroupId = mediaGroupId;
    }



    @Override
    public ListingLearnEventDetails executeChecked() throws Exception {
        // Exceptions from the time lookup propagate to the caller. A null listingId or
        // mediaGroupId makes the details constructor throw.
        ListingTimeDetails executes = (ListingTimeDetails) new ListingTimesLoader(listingId).execute();
        return new ListingLearnEventDetails(listingId, mediaGroupId, executes.getStartTime(), executes.getEndTime());
    }
}
