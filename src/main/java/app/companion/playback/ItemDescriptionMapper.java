/*
 * Turns an available source into an ItemDescription, choosing the shape by source kind: a media
 * item for VOD or OTT, a listing for linear, and a recording for recordings. Missing entitlement
 * data or IDs become empty strings rather than nulls. Any other kind of source throws
 * IllegalStateException.
 */
package app.companion.playback;

import app.quamerio.RecordingLoadTask;
import app.titledetail.AvailableSource;
import app.titledetail.EntitlementSource;
import app.kotlin.internal.Intrinsics;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;

public final class ItemDescriptionMapper {
    public final ItemDescription toItemDescription(AvailableSource source, boolean shouldLoadRecordings) {
        Intrinsics.checkNotNullParameter(source, "source");
        // VOD and OTT are tested first, so a source reporting more than one kind takes the first
        // matching branch in the order VOD/OTT, linear, recording.
        if (source.isVod() || source.isOtt()) {
            EntitlementSource entitlementSource = source.getEntitlementSource();
            String mediaItemId;
            MediaItemDescription mediaItemDescription = new MediaItemDescription(entitlementSource == null || (mediaItemId = entitlementSource.getTitleId()) == null ? "" : mediaItemId);
            EntitlementSource entitlementSource2 = source.getEntitlementSource();
            String providerId;
            // The provider's first value is always empty; only the branding provider ID is filled
            // in.
            ProviderDescription providerDescription = new ProviderDescription("", entitlementSource2 != null && (providerId = entitlementSource2.getBrandingProviderId()) != null ? providerId : "");
            return new ItemDescription(null, null, mediaItemDescription, null, null, null, providerDescription);
        }
        if (source.isLinear()) {
            EntitlementSource listingSource = source.getEntitlementSource();
            String str3 = "";
            String eventId;
            if (listingSource != null && (eventId = listingSource.getEventId()) != null) {
                str3 = eventId;
            }
            ListingDescription listingDescription = new ListingDescription(str3);
            return new ItemDescription(null, listingDescription);
        }
        if (!source.isRecording()) {
            throw new IllegalStateException("Sources are available only for mediaItems, listings and recordings");
        }
        // With shouldLoadRecordings, a description holding the recording ID and the CPE ID is
        // handed to RecordingLoadTask, and the cast result of execute() is used in its place.
        // Without the flag, only the recording ID is set and nothing is loaded.
        if (shouldLoadRecordings) {
            EntitlementSource recordingSource = source.getEntitlementSource();
            String str4 = "";
            String recordingId;
            if (recordingSource != null && (recordingId = recordingSource.getRecordingId()) != null) {
                str4 = recordingId;
            }
            EntitlementSource ownerSource = source.getEntitlementSource();
            String str5 = "";
            String ownerId;
            if (ownerSource != null && (ownerId = ownerSource.getCpeId()) != null) {
                str5 = ownerId;
            }
            // The middle value is left empty.
            RecordingDescription description = new RecordingDescription(str4, "", str5);
            RecordingLoadTask task = new RecordingLoadTask(description);
            RecordingDescription recordingDescription = (RecordingDescription) task.execute();
            return new ItemDescription(null, null, null, null, recordingDescription);
        }
        EntitlementSource entitlementSource3 = source.getEntitlementSource();
        String recordingId;
        RecordingDescription description2 = new RecordingDescription(entitlementSource3 == null || (recordingId = entitlementSource3.getRecordingId()) == null ? "" : recordingId);
        return new ItemDescription(null, null, null, null, description2);
    }
}
