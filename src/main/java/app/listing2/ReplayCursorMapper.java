/*
 * Maps a listing's cursor data to an availability state built by ActionAvailability, or to null
 * when the mapper's own cursor is empty. With saveToNdvr set it builds a minimal ActionDetails
 * from the listing id, recording state, replay columns and loaded listing times. Otherwise it maps
 * the full row through ListingRecordingMapper and then adds recording, casting, PPV, blackout and
 * replay values to a copy. Both paths read the recording summary and entitlements through the
 * shared ListingActionsLoader, whose lazy fields also supply the config, clock and mapping
 * collaborators.
 */
package app.listing2;

import android.database.Cursor;

import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityDataIndexHolder;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityDataMapper;
import com.ralrevex.orionandroid.model.replay.ReplaySource;

import java.util.Objects;

import app.actions4.ActionType;
import app.activity.ActivityAccess;
import app.media.model.ChromeCastSupports;
import app.cq5.ConfigProvider;
import app.theme2.CursorUtils;
import app.cursor2.CursorWrapper2;
import app.errors.text.AppUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import cursor.mapping.ChromeCastAvailabilityMapper;
import cursor.mapping.ListingRecordingMapper;
import app.model.mappings.MappingsHolder;
import entitlements.EntitlementsModel;
import apptypes.AppTypeResolver;
import app.replay3.ReplayAvailabilityPolicy;
import app.session5.SessionState;
import app.data.repository.ContentRepository;
import app.kotlin.stdlib.KotlinCommon;
import time.ClockService;
import app.session.Customer;

public final class ReplayCursorMapper extends Lambda implements Function1 {
    public final Cursor cursor;
    public final boolean saveToNdvr;
    public final ListingActionsLoader repository;
    public final String listingId;
    public final CursorWrapper2 cursorRow;

    @Override
    public Object invoke(Object value) {
        Cursor cursor = (Cursor) value;
        Object state = null;
        // Only the mapper's own cursor is positioned here; columns are then read from the invoke
        // argument or from cursorRow, so those must already sit on the wanted row.
        if (this.cursor.moveToFirst()) {
            if (saveToNdvr) {
                Boolean saveReplay = CursorUtils.getNullableBooleanByName(cursor, "STATION_SAVE_REPLAY_TO_NDVR");
                // A null column value counts as false.
                boolean saveReplayToNdvr = saveReplay == null ? false : saveReplay.booleanValue();
                ListingActionsLoader loader = repository;
                String listingId = this.listingId;
                // Listing times are loaded synchronously by listing id; a null result leaves the
                // details without a start and end time.
                ListingTimeDetails timeDetails = (ListingTimeDetails) new ListingTimesLoader(listingId).execute();
                NdvrRecordingSummary recording = loader.findRecordingSummary(
                        new ListingDescription(listingId));
                String recordingState = null;
                if (recording != null) {
                    recordingState = recording.getRecordingState();
                }
                // With no recording summary, or a summary with a null state, the UNDEFINED key is
                // used, so the recording state passed on is never null.
                if (recordingState == null) {
                    recordingState = RecordingState.UNDEFINED.getStringKey();
                }
                ReplayAvailabilityDataIndexHolder indexHolder = AppUtils.getReplayColumnIndexes(cursor);
                ReplayAvailabilityData replayData = new ReplayAvailabilityDataMapper(indexHolder).invoke(cursor);
                String mergedId = CursorUtils.getNullableStringByName(cursor, "MERGED_ID");
                // The details carry the listing id, recording state, replay data, save flag and
                // merged id taken from this row; the two trailing integers are passed to
                // ActionDetails unchanged.
                ActionDetails actionDetails = new ActionDetails(null, null, null, listingId, null, null, null, null,
                        null, null, null, null, recordingState, null, false, null, null, null, null, null, replayData,
                        false, null, true, false, false, false, false, null, 0L, 0L, null, saveReplayToNdvr, false,
                        false, null, null, null, null, mergedId, -9441289, 126);
                // When times were loaded, a copy receives their start and end; otherwise the
                // original details are used as they are.
                ActionDetails timedDetails = timeDetails != null
                        ? ActionDetails.copy(actionDetails, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, false, null, null, null, null, null, null, false, null,
                        false, false, false, false, false, null, timeDetails.getStartTime(),
                        timeDetails.getEndTime(), null, false, false, false, null, null, null, null, null,
                        -1610612737, 255) : actionDetails;
                EntitlementsModel entitlementsModel = loader.loadStream(listingId);
                // Entitlements for the listing are loaded after the details, and both feed the
                // availability state that invoke returns.
                state = new ActionAvailability(timedDetails, entitlementsModel, false).buildState();
            } else {
                EntitlementsModel entitlementsModel = repository.loadStream(this.listingId);
                CursorWrapper2 row = cursorRow;
                Boolean forLinearValue = CursorUtils.getNullableBooleanByName(row, "CHROME_CAST_SUPPORTED_FOR_LINEAR");
                Boolean unsupported = Boolean.FALSE;
                // Each casting flag is true unless its column is exactly FALSE, so null counts as
                // supported; for example, null for linear and FALSE for replay give true and
                // false.
                boolean forLinear = !Objects.equals(forLinearValue, unsupported);
                boolean forReplay = !Objects.equals(
                        CursorUtils.getNullableBooleanByName(row, "CHROME_CAST_SUPPORTED_FOR_REPLAY"), unsupported);
                boolean forStartOver = !Objects.equals(
                        CursorUtils.getNullableBooleanByName(row, "CHROME_CAST_SUPPORTED_FOR_STARTOVER"), unsupported);
                boolean forNdvr = !Objects.equals(
                        CursorUtils.getNullableBooleanByName(row, "CHROME_CAST_SUPPORTED_FOR_NDVR"), unsupported);
                ChromecastSupportDetails chromeCastSupports = new ChromecastSupportDetails(forLinear, forReplay, forStartOver,
                        forNdvr, false, 16);
                ConfigProvider configProvider = repository.configProvider.getValue();
                Customer webSessionConfig = repository.webSessionConfig.getValue();
                // The raw column flags are passed through the config provider and customer
                // settings to get the casting availability stored in the details.
                ChromeCastSupports chromeCastAvailability = new ChromeCastAvailabilityMapper(configProvider,
                        webSessionConfig).invoke(chromeCastSupports);
                // PPV can be offered only when no day pass is currently active
                boolean isPpvOfferAvailable;
                // The station flag must be exactly TRUE and PelveZo must be available before the
                // PPV model is fetched at all.
                if (Objects.equals(CursorUtils.getNullableBooleanByName(cursor, "STATION_IS_PPV_PACKAGES_AVAILABLE"),
                        Boolean.TRUE) && SessionState.getInstance().isPelveZoAvailable()) {
                    ListingActionsLoader loader = repository;
                    PelveZoPpvModel ppvModel;
                    try {
                        ppvModel = (PelveZoPpvModel) ((ContentRepository) loader.pelveZoRepository.getValue())
                                .getPelveZoPpv().execute();
                    } catch (Throwable e) {
                        KotlinCommon.createFailure(e);
                        ppvModel = null;
                    }
                    // A day pass end time of 0 at the last synced server time counts as no active
                    // pass; a null model or an end time of 0 sets the flag to true, and any other
                    // end time sets it to false.
                    if (ppvModel == null || ppvModel.getDayPassEndTime(
                            repository.serverTime.getValue().getLastSyncTime()) == 0L) {
                        isPpvOfferAvailable = true;
                    } else {
                        isPpvOfferAvailable = false;
                    }
                } else {
                    isPpvOfferAvailable = false;
                }
                MappingsHolder mappingsHolder = repository.mappingsHolder.getValue();
                AppTypeResolver entitlementProvider = (AppTypeResolver) repository.entitlementProvider
                        .getValue();
                ReplayAvailabilityPolicy replayPolicy = repository.replayPolicy.getValue();
                ClockService serverTime = repository.serverTime.getValue();
                ActivityAccess activityAccess = repository.activityAccess.getValue();
                // The row is first mapped into full details, and a copy is then made with the
                // values computed below.
                ActionDetails details = new ListingRecordingMapper(mappingsHolder, entitlementProvider, replayPolicy,
                        serverTime, activityAccess).invoke(cursorRow);
                String listingId = this.listingId;
                NdvrRecordingSummary recording = repository.findRecordingSummary(
                        new ListingDescription(listingId));
                // The media group id falls back from the mapped details to ROOT_ID and then to
                // MEDIA_GROUP_ID, and stays null if all three are null.
                String mediaGroupId = details.mediaGroupId;
                if (mediaGroupId == null) {
                    mediaGroupId = CursorUtils.getNullableStringByName(cursorRow, "ROOT_ID");
                    if (mediaGroupId == null) {
                        mediaGroupId = CursorUtils.getNullableStringByName(cursorRow, "MEDIA_GROUP_ID");
                    }
                }
                ActionType listingType = ActionType.LISTING;
                String summaryState;
                if (recording == null) {
                    summaryState = null;
                } else {
                    summaryState = recording.getRecordingState();
                }
                // Same UNDEFINED fallback as in the other branch.
                String recordingState = summaryState == null ? RecordingState.UNDEFINED.getStringKey() : summaryState;
                ReplayAvailabilityDataIndexHolder indexHolder = AppUtils.getReplayColumnIndexes(cursorRow);
                ReplayAvailabilityData replayData = new ReplayAvailabilityDataMapper(indexHolder).invoke(cursorRow);
                // The recording id and device id come from the summary and are null when no
                // summary was found.
                String recordingId = recording == null ? null : recording.getRecordingId();
                String cpeId = null;
                if (recording != null) {
                    cpeId = recording.getCpeId();
                }
                // The REPLAY_SOURCE string is converted through ReplaySource.Companion.getByValue.
                ReplaySource replaySource = ReplaySource.Companion.getByValue(
                        CursorUtils.getNullableStringByName(cursorRow, "REPLAY_SOURCE"));
                String mergedId = CursorUtils.getNullableStringByName(cursorRow, "MERGED_ID");
                CursorWrapper2 blackoutRow = cursorRow;
                // The copy sets type LISTING and a blackout flag that is true only for an exact
                // TRUE in STATION_IS_NDVR_BLACKOUT, alongside the casting, replay, PPV and
                // merged-id values.
                ActionDetails listingDetails = ActionDetails.copy(details, null, mediaGroupId, null, null,
                        recordingId, null, null, null, null, null, null, cpeId, recordingState, null,
                        Boolean.TRUE.equals(CursorUtils.getNullableBooleanByName(blackoutRow, "STATION_IS_NDVR_BLACKOUT")),
                        listingType, null, chromeCastAvailability, null, null, replayData, false, replaySource, false,
                        false, false, isPpvOfferAvailable, false, null, 0L, 0L, null, false, false, false, null, null,
                        null, null, mergedId, -72538131, 127);
                state = new ActionAvailability(listingDetails, entitlementsModel, false).buildState();
            }
        }
        // Stays null when the mapper's cursor has no first row.
        return state;
    }

    public ReplayCursorMapper(Cursor cursor, boolean saveToNdvr, ListingActionsLoader repository, String listingId,
            CursorWrapper2 cursorRow) {
        // Arity 1 matches Function1; the cursor, flag, loader, listing id and row wrapper are
        // fixed here, and invoke supplies one more cursor.
        super(1);
        this.cursor = cursor;
        this.saveToNdvr = saveToNdvr;
        this.repository = repository;
        this.listingId = listingId;
        this.cursorRow = cursorRow;
    }
}
