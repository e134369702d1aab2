/*
 * Click function given to EpisodeAdapter: it turns a tapped episode's ItemDescription into
 * TitleCardArguments and starts TitleCardActivity with the dialog's context. Each id is read from
 * its optional sub-description, so a missing part becomes a null argument rather than an error. It
 * always returns Unit.INSTANCE.
 */
package app.episodes2;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.functional2.Function1;
import functional.Unit;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.media.model.TitleCardArguments;

public final class ItemToTitleCardMapper extends KotlinLambda implements Function1 {
    public final ProviderSpecificCytaDexDialog dialog;

    public ItemToTitleCardMapper(ProviderSpecificCytaDexDialog providerSpecificCytaDexDialog) {
        super(1);
        this.dialog = providerSpecificCytaDexDialog;
    }

    @Override
    public Object invoke(Object obj) {
        ItemDescription itemDescription = (ItemDescription) obj;
        Intrinsics.checkNotNullParameter(itemDescription, "it");
        // Listing id and CRID come from the same listing description, read twice; both are null
        // when the item has no listing.
        ListingDescription listingDescription = itemDescription.getListingDescription();
        String listingId = listingDescription != null ? listingDescription.getListingId() : null;
        ListingDescription listingDescription2 = itemDescription.getListingDescription();
        String listingCridId = listingDescription2 != null ? listingDescription2.getListingCridId() : null;
        RecordingDescription recordingDescription = itemDescription.getRecordingDescription();
        String recordingId = recordingDescription != null ? recordingDescription.getRecordingId() : null;
        MediaItemDescription mediaItemDescription = itemDescription.getMediaItemDescription();
        String mediaItemId = mediaItemDescription != null ? mediaItemDescription.getMediaItemId() : null;
        MediaGroupDescription mediaGroupDescription = itemDescription.getMediaGroupDescription();
        String mediaGroupId = mediaGroupDescription != null ? mediaGroupDescription.getMediaGroupId() : null;
        ProviderDescription providerDescription = itemDescription.getProviderDescription();
        String providerId;
        if (providerDescription != null) {
            // Example: a provider description with a null branding provider id and provider id
            // "p1" yields "p1"; with no provider description at all, providerId stays null.
            providerId = providerDescription.getBrandingProviderId();
        } else {
            providerId = null;
        }
        // Fall back to the plain provider id when there is no branding provider id
        if (providerId == null) {
            ProviderDescription providerDescription2 = itemDescription.getProviderDescription();
            if (providerDescription2 != null) {
                providerId = providerDescription2.getProviderId();
            } else {
                providerId = null;
            }
        }
        // Only the media item, media group, listing, recording, CRID and provider ids are filled;
        // the other slots get null or false, and the trailing integer is passed unchanged.
        TitleCardArguments titleCardArguments = new TitleCardArguments(mediaItemId, mediaGroupId, listingId, null, recordingId, listingCridId, null, null, null, null, null, null, false, false, null, providerId, null, null, 229320);
        TitleCardActivity.start(this.dialog.getContext(), titleCardArguments);
        return Unit.INSTANCE;
    }
}
