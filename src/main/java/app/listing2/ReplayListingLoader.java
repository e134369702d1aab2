/*
 * Builds a ListingModel for a listing from its locally stored row and adds Chromecast support,
 * recordings, entitlements and replay availability. The given id is resolved, the first matching
 * row is read through a cursor, and mappers turn that row into builder values; the cursor is
 * closed in a finally block. Failure to resolve the id or to find the row throws
 * IllegalStateException, while recordings and entitlements fall back to null or EMPTY. Unlike
 * ListingPlaybackLoader, it has no up-front empty-id check, loads no nDVR summary and sets no
 * replay source or logo.
 */
package app.listing2;

import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.recordings.RecordingModel;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityDataMapper;

import java.util.List;

import app.activity.ActivityAccess;
import app.actions4.ActionType;
import app.cq5.ConfigProvider;
import app.cursor2.CursorWrapper2;
import app.data.repository.ContentRepository;
import di.inject.DependencyResolver;
import app.details.viewmodel.MediaSqlQueries;
import app.quamerio.ListingResolver;
import kotlin.jvm.internal.Intrinsics;
import app.media.model.ChromeCastSupports;
import app.model.mappings.MappingsHolder;
import app.permission.PermissionChecker;
import app.query.Query;
import app.replay3.ReplayAvailabilityPolicy;
import app.session.Customer;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.errors.text.AppUtils;
import apptypes.AppTypeResolver;
import app.task.ThrowingTask;
import cursor.mapping.ChromeCastAvailabilityMapper;
import cursor.mapping.ListingRecordingMapper;
import cursor.mapping.ReplayExternalAppMapper;
import entitlements.EntitlementFactory;
import entitlements.EntitlementsModel;
import kotlin.Lazy;
import time.ClockService;
import entitlements.EntitlementsApi;

public class ReplayListingLoader extends ThrowingTask<ListingModel> {
    /**
     * Dependencies are injected lazily and first resolved inside executeChecked; read each field
     * by its type argument.
     */
    public final Lazy<ConfigProvider> settingsService = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    public final Lazy<EntitlementsApi> recordingStatusService = DependencyResolver.inject(EntitlementsApi.class, null, null, 6);
    public final Lazy<ReplayAvailabilityPolicy> catalogService = DependencyResolver.inject(ReplayAvailabilityPolicy.class, null, null, 6);
    public final Lazy<PermissionChecker> featureFlags = DependencyResolver.inject(PermissionChecker.class, null, null, 6);
    public final Lazy<ClockService> channelService = DependencyResolver.inject(ClockService.class, null, null, 6);
    public final Lazy<AppTypeResolver> replayService = DependencyResolver.inject(AppTypeResolver.class, null, null, 6);
    public final Lazy<ContentRepository> ndvrService = DependencyResolver.inject(ContentRepository.class, null, null, 6);
    public final Lazy<Customer> sessionService = DependencyResolver.inject(Customer.class, null, null, 6);
    public final String listingId;
    public final Lazy<MappingsHolder> profileService = DependencyResolver.inject(MappingsHolder.class, null, null, 6);
    public final Lazy<ActivityAccess> chromecastService = DependencyResolver.inject(ActivityAccess.class, null, null, 6);

    public ReplayListingLoader(String listingId) {
        this.listingId = listingId;
    }


    @Override
    public ListingModel executeChecked() throws Exception {
        String listingId = this.listingId;

        String resolvedListingID;
        // An empty id goes straight to ListingResolver. Any resolver failure becomes
        // IllegalStateException naming the original id, without the cause attached.
        try {
            Object companion = ListingResolver.Companion;
            ListingDescription notificationSettings = new ListingDescription(listingId);
            resolvedListingID = ((ListingDescription) new ListingResolver(notificationSettings).execute()).getListingId();
        } catch (Exception exception) {
            throw new IllegalStateException(StringHelper.newBuilder("We don't have TC details in DB ").append(listingId).toString());

        }


        // The query is built from the last sync time, and the resolved id is bound below as the
        // selection argument.
        Uri listingUri = CursorUtils.rawQueryUri(MediaSqlQueries.listingQueryById(channelService.getValue().getLastSyncTime()), Listing.URI);


        Query queryHelper = CursorUtils.newQuery();
        queryHelper.fromUri(listingUri);
        queryHelper.selectionArgs(resolvedListingID);
        CursorWrapper2 cursor = queryHelper.first();
        // A missing row throws with the resolved id. Otherwise every cursor read sits inside the
        // try, so finally closes the cursor even when a mapper or service throws.
        if (cursor == null) {
            throw new IllegalStateException(StringHelper.concatStrings("We don't have TC details in DB ", resolvedListingID));
        } else {
            try {
                // buildFromCursorWithTracks seeds the builder from the row with
                // ActionType.LISTING.
                ListingModel.Builder builder = ListingModel.buildFromCursorWithTracks(cursor, catalogService.getValue(), featureFlags.getValue(), channelService.getValue(), profileService.getValue(), ActionType.LISTING);

                builder.setGrid(new ReplayExternalAppMapper(
                        replayService.getValue(), profileService.getValue(),
                        chromecastService.getValue(), catalogService.getValue(),
                        channelService.getValue()).invoke(cursor));

                Intrinsics.checkNotNullParameter(cursor, "cursor");


                Boolean notSupported = Boolean.FALSE;
                // Each flag is true unless its column holds an explicit false: a null column gives
                // areEqual(null, FALSE) = false, which is negated to true.
                ChromecastSupportDetails checkChromecastDetails =
                        new ChromecastSupportDetails(!Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "CHROME_CAST_SUPPORTED_FOR_LINEAR"), notSupported),
                                !Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "CHROME_CAST_SUPPORTED_FOR_REPLAY"), notSupported),
                                !Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "CHROME_CAST_SUPPORTED_FOR_STARTOVER"), notSupported),
                                !Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "CHROME_CAST_SUPPORTED_FOR_NDVR"), notSupported), false, 16);

                ChromeCastSupports chromeCastSupports = new ChromeCastAvailabilityMapper(settingsService.getValue(), sessionService.getValue()).invoke(checkChromecastDetails);
                builder.setPlaybackRequest(chromeCastSupports);

                PermissionChecker featureFlag = featureFlags.getValue();
                // Recordings are fetched only when streaming is allowed, and a failed fetch still
                // passes null to setRecordings. Without that permission, setRecordings is never
                // called.
                if (featureFlag.canStream()) {

                    List<RecordingModel> recordings = null;

                    try {
                        recordings = (List) ndvrService.getValue().getRecordingList(resolvedListingID, false).execute();
                    } catch (Exception exception) {
                        // recordings stay unavailable
                    }

                    builder.setRecordings(recordings);
                }

                EntitlementsModel quality;
                try {
                    // getListingEntitlement falls back to EntitlementFactory.EMPTY on failure. The
                    // result feeds only ActionAvailability, since no quality option is set on the
                    // builder.
                    quality = recordingStatusService.getValue().getListingEntitlement(resolvedListingID, "", true);
                } catch (Exception exception) {
                    quality = EntitlementFactory.EMPTY;
                }

                ActionDetails actionDetails = new ListingRecordingMapper(profileService.getValue(), replayService.getValue(), catalogService.getValue(), channelService.getValue(), chromecastService.getValue()).invoke(cursor);

                // Replay availability from the cursor's replay columns is applied before the
                // Chromecast copy, so the copy works on the merged details.
                actionDetails = AppUtils.applyReplayAvailability(actionDetails, (new ReplayAvailabilityDataMapper(AppUtils.getReplayColumnIndexes(cursor))).invoke(cursor));
                Intrinsics.checkNotNullParameter(actionDetails, "<this>");
                Intrinsics.checkNotNullParameter(chromeCastSupports, "chromeCastSupports");

                // This copy supplies only chromeCastSupports; neither the replay source nor the
                // action type is set on the details here.
                actionDetails = ActionDetails.copy(actionDetails, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, chromeCastSupports, null, null, null, false, null, false, false, false, false, false, null, 0L, 0L, null, false, false, false, null, null, null, null, null, -131073, 255);
                ActionAvailability availability = new ActionAvailability(actionDetails, quality, false);

                // buildState produces the replay availability state, and the model is built before
                // finally closes the cursor.
                builder.setReplayAvailability(availability.buildState());
                return builder.buildWithRecording();

            } finally {
                CursorUtils.close(cursor);
            }


        }
    }
}
