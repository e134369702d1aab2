/*
 * Turns an ItemDescription into TitleCardArguments by taking the listing, media group, media item
 * and recording ids from its optional sub-descriptions. A missing sub-description leaves the
 * matching id null. All other card arguments are passed as null or false.
 */
package app.details.viewmodel;

import app.media.model.TitleCardArguments;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;

public final class ItemDescriptionMapper implements Function1<ItemDescription, TitleCardArguments> {
    @Override public TitleCardArguments invoke(ItemDescription itemDescription) {

        Intrinsics.checkNotNullParameter(itemDescription, "itemDescription");

        String id;
        String mediaGroupId = null;
        String mediaItemId = null;
        String listingId = null;
        String recordingId = null;

        // A null ListingDescription gives a null listingId, the same as the other three ids below.
        ListingDescription listingDescription = itemDescription.getListingDescription();
        if (listingDescription == null) {
            id = null;
        } else {
            id = listingDescription.getListingId();
        }
        listingId = id;

        MediaGroupDescription mediaGroupDescription = itemDescription.getMediaGroupDescription();
        if (mediaGroupDescription != null) {
            mediaGroupId = mediaGroupDescription.getMediaGroupId();
        }

        MediaItemDescription mediaItemDescription = itemDescription.getMediaItemDescription();
        if (mediaItemDescription != null) {
            mediaItemId = mediaItemDescription.getMediaItemId();
        }

        RecordingDescription recordingDescription = itemDescription.getRecordingDescription();
        if (recordingDescription != null) {
            recordingId = recordingDescription.getRecordingId();
        }

        // Positional order matters here: mediaItemId comes first, then mediaGroupId, then
        // listingId, and recordingId is fifth. Swapping them would silently mislabel the ids on
        // the card.
        return new TitleCardArguments(mediaItemId, mediaGroupId, listingId, null, recordingId, null, null, null, null, null, null, null, false, false, null, null, null, null, 262120);
    }
}
