/*
 * Builds a ListingModel for one listing from its locally stored row and adds entitlements,
 * Chromecast support, recordings or an nDVR summary, replay availability and a logo URL.
 * executeChecked resolves the given id, queries the first matching listing row and feeds that
 * cursor to several mappers, whose results go into a ListingModel.Builder. The cursor is closed
 * once the model is built or an error occurs. Service-backed parts (entitlements, summary,
 * recordings) fall back to EMPTY or null on failure. An empty id, an unresolvable id or a missing
 * row each throw IllegalStateException.
 */
package app.listing2;

import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.recordings.RecordingModel;
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityDataMapper;
import com.ralrevex.orionandroid.model.replay.ReplaySource;

import java.util.List;
import java.util.Objects;

import app.query.util.StringUtils;
import app.activity.ActivityAccess;
import app.actions4.ActionType;
import app.cq5.ConfigProvider;
import app.cursor2.CursorWrapper2;
import app.data.repository.ContentRepository;
import di.inject.DependencyResolver;
import app.dvr.RecordingSummaryExecutable;
import app.details.viewmodel.MediaSqlQueries;
import app.quamerio.ListingResolver;
import kotlin.jvm.internal.Intrinsics;
import app.media.model.ChromeCastSupports;
import app.metrics.StringCatalog;
import app.model.mappings.MappingsHolder;
import app.notifications.NotificationSettings;
import app.permission.PermissionChecker;
import app.query.Query;
import app.replay3.ReplayAvailabilityPolicy;
import app.session.Customer;
import app.task.Scheduler.Executors2;
import app.task.TaskFactory;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.errors.text.AppUtils;
import apptypes.AppTypeResolver;
import cursor.mapping.ChromeCastAvailabilityMapper;
import cursor.mapping.ListingRecordingMapper;
import cursor.mapping.ReplayExternalAppMapper;
import entitlements.EntitlementFactory;
import entitlements.EntitlementsModel;
import kotlin.Lazy;
import time.ClockService;
import entitlements.EntitlementsApi;

public class ListingPlaybackLoader extends ThrowingTask<ListingModel> {
    /**
     * Each dependency is injected lazily and first resolved on getValue inside executeChecked.
     * Read each field by its type argument, since the field names do not describe the injected
     * types.
     */
    public final Lazy<ConfigProvider> settingsService = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    public final Lazy<EntitlementsApi> recordingStatusService = DependencyResolver.inject(EntitlementsApi.class, null, null, 6);
    public final Lazy<ReplayAvailabilityPolicy> catalogService = DependencyResolver.inject(ReplayAvailabilityPolicy.class, null, null, 6);
    public final Lazy<PermissionChecker> featureFlags = DependencyResolver.inject(PermissionChecker.class, null, null, 6);
    public final Lazy<StringCatalog> cpePlayerService = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    public final Lazy<ClockService> channelService = DependencyResolver.inject(ClockService.class, null, null, 6);
    public final Lazy<AppTypeResolver> playbackService = DependencyResolver.inject(AppTypeResolver.class, null, null, 6);
    public final Lazy<ContentRepository> ndvrService = DependencyResolver.inject(ContentRepository.class, null, null, 6);
    public final Lazy<Customer> sessionService = DependencyResolver.inject(Customer.class, null, null, 6);
    public final Lazy<MappingsHolder> profileService = DependencyResolver.inject(MappingsHolder.class, null, null, 6);
    public final Lazy<ActivityAccess> chromecastService = DependencyResolver.inject(ActivityAccess.class, null, null, 6);


    public final String listingId;

    public ListingPlaybackLoader(String listingId) {
        this.listingId = listingId;
    }

    /**
     * Returns null instead of throwing whenever any step fails.
     */
    public final NdvrRecordingSummary fetchNdvrSummary(String listingId) {
        NdvrRecordingSummary summary = null;

        try {
            // If the notification settings are null, requireNonNull throws; the catch below then
            // leaves summary null and the summary task never runs.
            Objects.requireNonNull((NotificationSettings) ndvrService.getValue().getNotificationSettings());
            // A RecordingSummaryExecutable for the listing is passed to Executors2.computeOn, the
            // returned TaskFactory creates a task, and that task's result is cast to
            // NdvrRecordingSummary.
            summary = (NdvrRecordingSummary) ((TaskFactory) Executors2.computeOn(new RecordingSummaryExecutable(null, new ListingDescription(listingId)))).createTask().execute();
        } catch (Exception exception) {
            // no summary available
        }

        return summary;
    }


    @Override
    public ListingModel executeChecked() throws Exception {
        String listingId = this.listingId;
        // An id that StringUtils.isEmptyValue rejects skips all work and reaches the final else,
        // which throws IllegalStateException("Empty listingId").
        if (!StringUtils.isEmptyValue(listingId)) {
            ListingModel list;
            // The raw listing query is built from the clock service's last sync time and aimed at
            // Listing.URI; the listing id is bound later as the selection argument.
            Uri listingUri = CursorUtils.withRawQuery(MediaSqlQueries.listingQueryById(channelService.getValue().getLastSyncTime()), Listing.URI);
            String apiListingId;

            try {
                // The incoming id is resolved to the id used for the local lookup. Any resolver
                // failure is replaced by IllegalStateException naming the original id, and the
                // original exception is not attached as its cause.
                apiListingId = ((ListingDescription) new ListingResolver(new ListingDescription(listingId)).execute()).getListingId();
            } catch (Exception exception) {
                throw new IllegalStateException(StringHelper.newBuilder("We don't have TC details in DB ").append(listingId).toString());
            }


            Query queryHelper = CursorUtils.newQuery();
            queryHelper.fromUri(listingUri);
            queryHelper.selectionArgs(apiListingId);

            // Only the first matching row is used. With no row, the method throws with the
            // resolved id.
            CursorWrapper2 cursor = queryHelper.first();
            if (cursor == null) {
                throw new IllegalStateException(StringHelper.concatStrings("We don't have TC details in DB ", apiListingId));
            } else {
                // Every read of the cursor sits inside this try, so the finally block closes the
                // cursor on every path, including exceptions thrown by mappers or services.
                try {
                    PermissionChecker permissionChecker = featureFlags.getValue();
                    // The permission checker is fetched once and reused below for the
                    // parental-lock and streaming decisions.
                    ListingModel.Builder builder = ListingModel.createListing(cursor, catalogService.getValue(), permissionChecker, channelService.getValue(), profileService.getValue(), ActionType.LISTING);


                    builder.setGrid(new ReplayExternalAppMapper(
                            playbackService.getValue(), profileService.getValue(),
                            chromecastService.getValue(), catalogService.getValue(),
                            channelService.getValue()).invoke(cursor));


                    EntitlementsModel quality;
                    // A failed entitlement lookup is not fatal: EntitlementFactory.EMPTY then
                    // serves both as the builder's quality option and as the entitlements given to
                    // ActionAvailability.
                    try {
                        quality = this.recordingStatusService.getValue().getEntitlements(apiListingId, "", true);
                    } catch (Exception exception) {
                        quality = EntitlementFactory.EMPTY;
                    }
                    builder.setQualityOption(quality);

                    Intrinsics.checkNotNullParameter(cursor, "cursor");

                    Boolean notSupported = Boolean.FALSE;

                    // Each Chromecast flag is true unless its column holds an explicit false. A
                    // null column gives areEqual(null, FALSE) = false, and false ^ true = true; a
                    // stored false gives true ^ true = false.
                    ProgressAttachListener resolver = new ProgressAttachListener(Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "CHROME_CAST_SUPPORTED_FOR_LINEAR"), notSupported) ^ true,
                            Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "CHROME_CAST_SUPPORTED_FOR_REPLAY"), notSupported) ^ true,
                            Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "CHROME_CAST_SUPPORTED_FOR_STARTOVER"), notSupported) ^ true,
                            Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "CHROME_CAST_SUPPORTED_FOR_NDVR"), notSupported) ^ true, false, 16);

                    // ChromeCastAvailabilityMapper combines the cursor flags with config and
                    // customer data. The resulting ChromeCastSupports is set on the builder and
                    // reused in the ActionDetails copy further down.
                    ChromeCastSupports chromeCastSupports = new ChromeCastAvailabilityMapper(settingsService.getValue(), sessionService.getValue()).invoke(resolver);
                    builder.setPlaybackRequest(chromeCastSupports);

                    NdvrRecordingSummary recordingSummary = null;
                    // At most one recording source is loaded. When parental lock is reported, the
                    // nDVR summary is fetched; otherwise recordings are fetched only if streaming
                    // is allowed. On the recordings path recordingSummary stays null, which skips
                    // applyNdvrSummary later.
                    if (permissionChecker.isParentalLocked()) {
                        recordingSummary = this.fetchNdvrSummary(apiListingId);
                        builder.setRecordingSummary(recordingSummary);
                    } else if (permissionChecker.canStream()) {
                        List<RecordingModel> recordings = null;
                        // A failed recordings fetch leaves the list null, and setRecordings still
                        // receives that null.
                        try {
                            recordings = (List) ndvrService.getValue().getRecordingList(apiListingId, false).execute();
                        } catch (Exception exception) {
                            // recordings stay unavailable
                        }
                        builder.setRecordings(recordings);
                    }

                    // ListingRecordingMapper builds the ActionDetails from the cursor row, and two
                    // copies then adjust it.
                    ActionDetails actionDetails = new ListingRecordingMapper(profileService.getValue(), playbackService.getValue(), catalogService.getValue(), channelService.getValue(), chromecastService.getValue()).invoke(cursor);
                    // The REPLAY_SOURCE text is mapped through ReplaySource.getByValue. The null
                    // check below makes Intrinsics throw if that mapping returns null.
                    String playbackStartup = CommonExtensionsKt.getNullableStringByName(cursor, "REPLAY_SOURCE");

                    ReplaySource replaySource = ReplaySource.getByValue(playbackStartup);
                    Intrinsics.checkNotNullParameter(actionDetails, "<this>");
                    Intrinsics.checkNotNullParameter(chromeCastSupports, "chromeCastSupports");
                    Intrinsics.checkNotNullParameter(replaySource, "replaySouce");


                    // The first copy supplies chromeCastSupports and replaySource; the second
                    // supplies ActionType.LISTING.
                    actionDetails = ActionDetails.copy(actionDetails, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, null, chromeCastSupports, null, null, null, false, replaySource, false, false, false, false, false, null, 0L, 0L, null, false, false, false, null, null, null, null, null, -4325377, 255);
                    Intrinsics.checkNotNullParameter(actionDetails, "<this>");
                    actionDetails = ActionDetails.copy(actionDetails, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, ActionType.LISTING, null, null, null, null, null, false, null, false, false, false, false, false, null, 0L, 0L, null, false, false, false, null, null, null, null, null, -32769, 255);
                    // recordingSummary is assigned only on the parental-lock path, so only that
                    // path applies the summary here.
                    if (recordingSummary != null) {
                        actionDetails = AppUtils.applyNdvrSummary(actionDetails, recordingSummary);
                    }

                    // Replay availability read from the cursor's replay columns is merged into the
                    // details. The result is then combined with the entitlements, EMPTY if their
                    // fetch failed, and resolved into the state set on the builder.
                    ActionAvailability availability = new ActionAvailability(AppUtils.applyReplayAvailability(actionDetails, (new ReplayAvailabilityDataMapper(AppUtils.getReplayColumnIndexes(cursor))).invoke(cursor)), quality, false);

                    ListingModel.Builder logoBuilder = builder.setReplayAvailability(availability.resolve());

                    String stationId = CursorUtils.getString("STATION_ID", cursor);
                    String showId = CursorUtils.getString("LISTING_ROOT_MEDIAGROUP_ID", cursor);
                    String seasonId = CursorUtils.getString("LISTING_ID_AS_STRING", cursor);

                    // When the station id, the root media group id and the listing id string all
                    // have length, a listing-specific logo URL is built. If any one lacks length,
                    // the station logo URL is built from the station id alone. Both use the
                    // configured image server URL.
                    String logoUrl = StringUtils.hasLength(stationId) && StringUtils.hasLength(showId) && StringUtils.hasLength(seasonId) ? AppUtils.buildListingLogoUrl(stationId, showId, seasonId, settingsService.getValue().getImageServerUrl()) : AppUtils.buildStationLogoUrl(stationId, settingsService.getValue().getImageServerUrl());

                    logoBuilder.setLogoUrl(logoUrl);

                    // The model is built here, before finally closes the cursor.
                    list = builder.buildWithRecording();
                } finally {
                    CursorUtils.close(cursor);
                }

                return list;
            }
        } else {
            throw new IllegalStateException("Empty listingId");
        }
    }
}
