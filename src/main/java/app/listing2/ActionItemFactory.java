/*
 * Turns an ActionDetails into a WatchAction for a given ActionType, using the type's ordinal to
 * choose which descriptions (station, listing, media item, recording or EST) go into the
 * ItemDescription. buildItemForDetails picks a type from the identifiers that are present and then
 * delegates to buildItem, so both paths share one construction routine. The only state is the
 * injected ClockService, whose last sync time is read on every buildItem call to stamp the
 * ListingTimeDetails. Null string identifiers are replaced by empty strings before they reach the
 * description objects.
 */
package app.listing2;

import com.ralrevex.orionandroid.model.base.EstDescription;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.ProviderDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.est.EstModel;

import kotlin.NoWhenBranchMatchedException;

import app.actions4.ActionType;
import app.actions4.InaccessibleDevicesVisibility;
import app.actions4.WatchAction;
import time.ClockService;

public final class ActionItemFactory {

    /**
     * Source of the current time; each buildItem call reads its last sync time once, and nothing
     * else reads it.
     */
    public final ClockService serverTime;

    public ActionItemFactory(ClockService serverTime) {
        this.serverTime = serverTime;
    }

    public final WatchAction buildItem(ActionType actionType, ActionDetails actionDetails) {
        long now = serverTime.getLastSyncTime();
        long startTime = actionDetails.startTime;
        long endTime = actionDetails.endTime;
        // The time window is built before branching, from the sync time and the details' start and
        // end, so every branch can use it; the EST branch builds its ItemDescription without it.
        ListingTimeDetails listingTimeDetails = new ListingTimeDetails(now, startTime, endTime);
        int ordinal = actionType.ordinal();
        // Branching is on the enum ordinal, so reordering the ActionType constants changes which
        // branch a type takes; ordinals 0 and 1 share the station-and-listing branch at the end of
        // the method.
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        // Any ordinal above 4 has no branch and fails here with
                        // NoWhenBranchMatchedException instead of returning a value.
                        throw new NoWhenBranchMatchedException();
                    }
                    MediaItemDescription mediaItemDescription = actionDetails.mediaItemDescription;
                    String brandingProviderId = actionDetails.brandingProviderId;
                    // The first provider field is fixed to an empty string; only the branding
                    // provider id comes from the details, and a null id becomes an empty string.
                    ProviderDescription providerDescription = new ProviderDescription("",
                            brandingProviderId == null ? "" : brandingProviderId);
                    EstModel estModel = actionDetails.estModel;
                    String videoHost;
                    // A null EstModel and a null host both give an empty host; the assignment
                    // inside the condition keeps the host when it is present.
                    if (estModel == null || (videoHost = estModel.getVideoHost()) == null) {
                        videoHost = "";
                    }
                    String videoUrl = "";
                    EstModel estModelForUrl = actionDetails.estModel;
                    if (estModelForUrl != null) {
                        String url = estModelForUrl.getVideoUrl();
                        if (url != null) {
                            videoUrl = url;
                        }
                    }
                    // For example, a model with a host but a null URL gives an EstDescription of
                    // that host and an empty URL, and a null model gives two empty strings.
                    EstDescription estDescription = new EstDescription(videoHost, videoUrl);
                    ItemDescription itemDescription = new ItemDescription(null, null, mediaItemDescription, null,
                            null, estDescription, providerDescription);
                    return new WatchAction(ActionType.EST, itemDescription, null, 4);
                }
                // Recording branch: the network and local recording ids and the device id each
                // default to an empty string, and station and listing descriptions are added along
                // with the time window.
                String ndvrRecordingId = actionDetails.ndvrRecordingId;
                String ldvrRecordingId = actionDetails.ldvrRecordingId;
                String cpeId = actionDetails.cpeId;
                RecordingDescription recordingDescription = new RecordingDescription(
                        ndvrRecordingId == null ? "" : ndvrRecordingId,
                        ldvrRecordingId == null ? "" : ldvrRecordingId,
                        cpeId == null ? "" : cpeId);
                String listingId = actionDetails.listingId;
                String listingCridId = actionDetails.listingCridId;
                ListingDescription listingDescription = new ListingDescription(listingId == null ? "" : listingId,
                        listingCridId == null ? "" : listingCridId);
                String stationId = actionDetails.stationId;
                String stationServiceId = actionDetails.stationServiceId;
                StationDescription stationDescription = new StationDescription(stationId == null ? "" : stationId,
                        stationServiceId == null ? "" : stationServiceId);
                ItemDescription itemDescription = new ItemDescription(stationDescription, listingDescription, null,
                        null, recordingDescription, null, null, listingTimeDetails);
                return new WatchAction(ActionType.RECORDING, itemDescription, null, 4);
            }
            // Media item branch: the media item description is passed through as it is and may be
            // null, together with the branding provider and the time window.
            MediaItemDescription mediaItemDescription = actionDetails.mediaItemDescription;
            String brandingProviderId = actionDetails.brandingProviderId;
            ProviderDescription providerDescription = new ProviderDescription("",
                    brandingProviderId != null ? brandingProviderId : "");
            ItemDescription itemDescription = new ItemDescription(null, null, mediaItemDescription, null, null, null,
                    providerDescription, listingTimeDetails);
            return new WatchAction(ActionType.MEDIAITEM, itemDescription, null, 4);
        }
        // Station and listing branch: the service id is resolved first and then reused for the
        // StationDescription.
        String stationServiceId = actionDetails.stationServiceId;
        String serviceId = stationServiceId == null ? "" : stationServiceId;
        String stationId = actionDetails.stationId;
        StationDescription stationDescription = new StationDescription(stationId == null ? "" : stationId, serviceId);
        String listingId = actionDetails.listingId;
        String listingCridId = actionDetails.listingCridId;
        ListingDescription listingDescription = new ListingDescription(listingId == null ? "" : listingId,
                listingCridId == null ? "" : listingCridId);
        ItemDescription itemDescription = new ItemDescription(stationDescription, listingDescription, null, null, null,
                null, null, listingTimeDetails);
        // Unlike the other branches, which return a fixed ActionType and no visibility object,
        // this one keeps the caller's type and marks inaccessible devices as visible.
        return new WatchAction(actionType, itemDescription, InaccessibleDevicesVisibility.Visible.INSTANCE);
    }

    /**
     * Chooses the type by precedence: a non-empty listing id together with type LISTING comes
     * first, then a non-empty media item id, and RECORDING is the fallback.
     */
    public final WatchAction buildItemForDetails(ActionDetails actionDetails) {
        String listingId = actionDetails.listingId;
        // Both conditions are required; a listing id on an action of another type falls through to
        // the media item check.
        if (listingId != null && listingId.length() != 0) {
            ActionType listing = ActionType.LISTING;
            if (actionDetails.actionType == listing) {
                return buildItem(listing, actionDetails);
            }
        }
        // A null media item description is treated the same as an empty media item id.
        MediaItemDescription mediaItemDescription = actionDetails.mediaItemDescription;
        String mediaItemId;
        if (mediaItemDescription == null) {
            mediaItemId = null;
        } else {
            mediaItemId = mediaItemDescription.getMediaItemId();
        }
        if (mediaItemId != null && mediaItemId.length() != 0) {
            return buildItem(ActionType.MEDIAITEM, actionDetails);
        }
        // Also reached when neither a listing id nor a media item id can be used, so RECORDING is
        // chosen whatever recording ids the details hold.
        return buildItem(ActionType.RECORDING, actionDetails);
    }
}
