package app.listing2;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;

import app.media.model.ProgramItem;
import app.task.ThrowingTask;

/**
 * Loads the program item of a recording: the title card of type 5 (TitleCardLoader) and the item
 * whose playback is tracked (PlaybackStarter). A recording resolves to its listing (ListingResolver
 * maps the recording id to the listing crid), and ListingLoader adds the recording summary and the
 * recording bookmark to that listing's model.
 */
public final class ProgramItemTask extends ThrowingTask<ProgramItem> {
    public final ItemDescription itemDescription;
    public final boolean fetchRemotely;
    public final Integer titleCardType;
    public final boolean companionForced;

    // Default-argument constructor: bit 16 defaults companionForced to false. The fourth argument
    // (false from both callers, bit 8) has no reader here.
    public ProgramItemTask(ItemDescription itemDescription, boolean fetchRemotely, Integer titleCardType,
                           boolean singleCall, boolean companionForced, int defaultsMask) {
        super();
        this.itemDescription = itemDescription;
        this.fetchRemotely = fetchRemotely;
        this.titleCardType = titleCardType;
        this.companionForced = (defaultsMask & 16) == 0 && companionForced;
    }

    @Override
    public ProgramItem executeChecked() throws Exception {
        // A recording has no show page of its own, so the default (restricted) show page params
        // are used, as DetailsParams does when none are given.
        return new ListingLoader(itemDescription, null, fetchRemotely,
                new ShowPageState.Preparation(new ShowPageParams()), companionForced, titleCardType).execute();
    }
}
