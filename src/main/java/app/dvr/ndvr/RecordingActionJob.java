/*
 * Runs one network DVR action chosen by params.actionType: booking a whole series or a single
 * listing, cancelling, stopping, or deleting recordings. Each branch of executeChecked builds a
 * POST or DELETE request, runs it through executeRequest, and on success refreshes the cached
 * recordings, fires the episode update action, reports tracking and returns an
 * NdvrRecordingActionResult with a status code and a RecordingState. Failures come from
 * handleErrorCode before any request, or afterwards from handleUnauthorized (HTTP 401),
 * handleBlackout or failedResult, and each of these reports a FAILED status itself. Services are
 * held as Lazy fields and read through getValue() where they are used.
 */
package app.dvr.ndvr;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.DeleteRecordingRequest;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.xcore.gson.response.ndvr.NdvrOptionsResponse;

import app.cq5.ConfigProvider;
import app.cursor2.CursorWrapper2;
import app.channellist.ReplayNdvrReader;
import app.channellist.DrateRenAvailabilityReader;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.theme2.CursorUtils;
import app.dvr.CacheUpdateExecutable;
import app.dvr.CacheUpdateRequest;
import app.dvr.DvrByListingIdCacheUpdateRequest;
import app.dvr.DvrByMediagroupForShowCacheUpdateRequest;
import app.dvr.data.NdvrOptionsProcessor;
import dvr.recording.NdvrActionResultData;
import dvr.recording.NdvrRecordingActionParams;
import dvr.recording.NdvrRecordingActionResult;
import app.format.IsoDateFormatter;
import functional.Lazy;
import app.dvr.recordings.RecordingsQuery;
import app.network.interceptors.NdvrOptionsClient;
import oesp.OespUrls;
import app.playback4.ProgressSource;
import app.query.Query;
import app.query.TaskLauncher;
import app.regex.StringUtils;
import app.remote3.TvPushCallback;
import app.shared.SharedHolder;
import app.task.ThrowingTask;
import app.tracking.TrackingReporter;
import di.inject.DependencyResolver;
import json.JsonMapper;
import provider2.Provider2;
import request.cache.DeleteRequest;
import request.cache.PostRequest;
import response.status.ErrorList;
import time.ClockService;
import tracking.ldvr.ActionStatus;
import tracking.ldvr.InteractionSource;
import tracking.ldvr.TrackingActionType;
import tracking.ldvr.TrackingScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A task whose work happens in executeChecked; the action and all identifiers come from the params
 * fixed in the constructor, so one job performs exactly one action.
 */
public class RecordingActionJob extends ThrowingTask{

    /**
     * Supplies the JsonMapper that serializes request bodies in buildRecordingsRequest and
     * buildDeleteRequest.
     */
    public final Lazy<Provider2> jsonProvider = DependencyResolver.inject(Provider2.class, null, null, 6);
    /**
     * Supplies the retention days used in booking requests and the full-program availability flag
     * read by isDvrEnabled.
     */
    public final Lazy<ConfigProvider> ndvrSession = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    /**
     * Its getPosition() is the lower bound for the replay start computed in
     * getReplayRecordingsFrom.
     */
    public final Lazy<ProgressSource> recordingSettings = DependencyResolver.inject(ProgressSource.class, null, null, 6);
    /**
     * Receives every report sent by trackStatuses.
     */
    public final Lazy<TrackingReporter> trackingService = DependencyResolver.inject(TrackingReporter.class, null, null, 6);
    /**
     * Successful branches call removeFromWatchlist("ACTION_UPDATE_EPISODES") on it after the
     * server change.
     */
    public final Lazy<TvPushCallback> episodesUpdater = DependencyResolver.inject(TvPushCallback.class, null, null, 6);
    /**
     * getLastSyncTime() serves as the current time for the replay start and for the airing-now
     * check in isRippleListingExists.
     */
    public final Lazy<ClockService> timeProvider = DependencyResolver.inject(ClockService.class, null, null, 6);

    /**
     * Holds the action type, listing, recording, media group and station ids, the quota code and
     * the keep-recording flag.
     */
    public final NdvrRecordingActionParams params;

    /**
     * Turns the computed replay start into the ISO timestamp string sent as replayRecordingsFrom.
     */
    public final IsoDateFormatter durationFormatter = new IsoDateFormatter();

    public RecordingActionJob(NdvrRecordingActionParams params) {
        this.params = params;
    }

    /**
     * Wraps the request in a CacheUpdateExecutable so cached recording data for the show or
     * listing is refreshed after the server accepted a change.
     */
    public void startTask(CacheUpdateRequest request) {

        new CacheUpdateExecutable(request).execute();
    }

    /**
     * Builds the POST to the networkdvrrecordings path; case 1 passes true to book every episode,
     * cases 2 and 3 pass false to book the single listing.
     */
    public final DataSourceRequest buildRecordingsRequest(boolean recordAllEpisodes) {
        JsonMapper jsonMapper = jsonProvider.getValue().get();
        String listingId = params.listingId;
        String channelId = params.stationServiceId;
        Integer retantionLimit = null;

        // A limit is sent only when retention days are configured and the user did not ask to keep
        // the recording: with 30 days and keep unchecked it is 30, with keep checked or 0 days it
        // stays null.
        if (ndvrSession.getValue().getRecordingRetentionDays() != 0 && !params.isKeepRecordingChecked) {
            retantionLimit = ndvrSession.getValue().getRecordingRetentionDays();
        }
        String replayRecordingsFrom = null;
        // Only series bookings carry a replay start; single bookings leave it null.
        if (recordAllEpisodes) {
            replayRecordingsFrom = getReplayRecordingsFrom();
        }
        RecordingRequest2 requestBody = new RecordingRequest2(listingId, channelId, recordAllEpisodes, retantionLimit, replayRecordingsFrom);
        String content = jsonMapper.toJson(requestBody);
        return new PostRequest(OespUrls.baseBuilder().appendPath("networkdvrrecordings").build().toString(), content);
    }

    /**
     * Returns null unless the channel row for params.stationId has its save-replay flag set;
     * otherwise it combines the channel's availability offset with the last sync time and the
     * playback position.
     */
    private String getReplayRecordingsFrom() {
        String stationId = params.stationId;

        Query saveReplayQuery = CursorUtils.newQuery();
        saveReplayQuery.table = Channel.TABLE;
        saveReplayQuery.columns = new String[]{"STATION_SAVE_REPLAY_TO_NDVR"};
        saveReplayQuery.selection = "STATION_ID_FROM_CHANNEL = ?";
        boolean isSaveReplayChannel = false;
        // first() may give no cursor, and a null reader value counts as false, so a missing row or
        // column means no replay start.
        try (CursorWrapper2 cursor = saveReplayQuery.selectionArgs(stationId).first()) {
            if (cursor != null) {
                Boolean saveReplay = (Boolean) new ReplayNdvrReader(cursor).invoke(cursor);
                isSaveReplayChannel = saveReplay != null && saveReplay;
            }
        }

        if (isSaveReplayChannel) {
            stationId = params.stationId;

            Query availabilityQuery = CursorUtils.newQuery();
            availabilityQuery.table = Channel.TABLE;
            availabilityQuery.columns = new String[]{"drateRenAvailability"};
            availabilityQuery.selection = "STATION_ID_FROM_CHANNEL = ?";
            // Stays 0 when the channel has no availability value, which puts the start at the last
            // sync time itself.
            long tvOffset = 0L;
            try (CursorWrapper2 cursor = availabilityQuery.selectionArgs(stationId).first()) {
                if (cursor != null) {
                    Long availability = (Long) new DrateRenAvailabilityReader(cursor).invoke(cursor);
                    if (availability != null) {
                        tvOffset = availability;
                    }
                }
            }
            // Example: last sync 10,000 and availability 3,000 give startFrom 7,000.
            long startFrom = timeProvider.getValue().getLastSyncTime() - tvOffset;

            long progress = recordingSettings.getValue().getPosition();
            // Keeps the start inside the available window: with startFrom 7,000 a position of
            // 8,000 gives 8,000, while a position of 5,000 gives 7,000.
            long recordingFrom = Math.max(progress, startFrom);

            return durationFormatter.formatIsoTimestamp(recordingFrom);
        } else {
            return null;
        }
    }

    /**
     * Shared by action types 4 and 8: deletes the single recording with deleteAll set, reports
     * DELETE with single scope, and returns status 8 with state UNDEFINED, or failedResult on
     * failure.
     */
    public final NdvrRecordingActionResult deleteRecording() throws Exception {
        boolean deleteAll = true;
        DataSourceRequest request = buildDeleteRequest(deleteAll);
        NdvrOptionsResponse response = executeRequest(request);
        boolean success = response != null && response.isSuccessful();
        if (success) {
            episodesUpdater.getValue().removeFromWatchlist("ACTION_UPDATE_EPISODES");
            trackStatuses(createStatusList(TrackingActionType.DELETE, ActionStatus.SUCCESSFULL), Boolean.TRUE);
            return new NdvrRecordingActionResult(8, true, RecordingState.UNDEFINED);
        } else {
            return failedResult(TrackingActionType.DELETE);
        }
    }

    /**
     * Builds a bodyless DELETE against the recordings URL for the media group and station; cases 7
     * and 10 pass true, cases 9 and 10 pass false.
     */
    public final DataSourceRequest buildUpdateRequest(boolean deleteAll) {
        String url = OespUrls.networkDvrRecordingsUrl(params.recordingMediaGroupId, params.stationServiceId, deleteAll);

        return new DeleteRequest(url);
    }

    /**
     * Builds a DELETE whose JSON body names only params.recordingId together with the deleteAll
     * flag.
     */
    public final DataSourceRequest buildDeleteRequest(boolean deleteAll) {
        DeleteRecordingRequest requestBody = new DeleteRecordingRequest(deleteAll, Arrays.asList(params.recordingId));
        String content = jsonProvider.getValue().get().toJson(requestBody);
        return new DeleteRequest(OespUrls.networkDvrUrl(), content);
    }

    /**
     * Returns a one-element list so single outcomes can go through trackStatuses, which also
     * accepts the two-element list built in case 10.
     */
    public final List<NdvrActionResultData> createStatusList(TrackingActionType buttonActionType, ActionStatus actionStatus) {
        List<NdvrActionResultData> result = new ArrayList<>();
        result.add(new NdvrActionResultData(buttonActionType, actionStatus));
        return result;
    }

    @Override
    public Object executeChecked() throws Exception {
        NdvrRecordingActionResult result = null;
        switch (params.actionType) {
            // Series booking. Quota codes 1, 15 and 16 end the action before any request is made.
            case 1:
                NdvrOptionsResponse response;
                NdvrRecordingActionResult blackout;
                NdvrRecordingActionResult unauthorized;
                String listingId = params.listingId;

                result = handleErrorCode(params.quotaCode, false);

                if (result == null) {
                    DataSourceRequest request = buildRecordingsRequest(true);
                    response = executeRequest(request);
                    // Both handlers run before the branch is chosen and each tracks its own
                    // failure; a 401 wins over success, and a blackout result is used only when
                    // the response is not successful.
                    blackout = handleBlackout(response, false);
                    unauthorized = handleUnauthorized(response, false);
                    if (unauthorized != null) {
                        result = unauthorized;
                    } else if (response != null && response.isSuccessful()) {
                        // Quota code 14 sends an extra success report and publishes an interim
                        // result before the final one is returned.
                        if (params.quotaCode == 14) {
                            trackStatuses(createStatusList(TrackingActionType.BOOK, ActionStatus.SUCCESSFULL), Boolean.FALSE);
                            sendResultToSubscribers(new NdvrRecordingActionResult(params.quotaCode, true));
                        }
                        startTask(new DvrByMediagroupForShowCacheUpdateRequest(params.recordingMediaGroupId, params.stationServiceId));
                        boolean isDvrEnabled = isDvrEnabled();
                        episodesUpdater.getValue().removeFromWatchlist("ACTION_UPDATE_EPISODES");
                        trackStatuses(createStatusList(TrackingActionType.BOOK, ActionStatus.SUCCESSFULL), Boolean.FALSE);
                        // 1001 when full-program availability is enabled, otherwise 10; the series
                        // is always reported as PLANNED.
                        int status = isDvrEnabled ? 1001 : 10;
                        result = new NdvrRecordingActionResult(status, true, RecordingState.PLANNED);
                    } else {
                        result = blackout != null ? blackout : failedResult(TrackingActionType.BOOK);
                    }
                }
                break;
            // Single-listing booking, handled the same way for both types and tracked with single
            // scope.
            case 2:
            case 3:
                result = handleErrorCode(params.quotaCode, true);

                if (result == null) {

                    DataSourceRequest request = buildRecordingsRequest(false);

                    response = executeRequest(request);
                    blackout = handleBlackout(response, true);
                    unauthorized = handleUnauthorized(response, true);
                    listingId = params.listingId;
                    if (unauthorized != null) {
                        result = unauthorized;
                    } else if (response != null && response.isSuccessful() && StringUtils.hasLength(listingId)) {
                        if (params.quotaCode == 14) {
                            trackStatuses(createStatusList(TrackingActionType.BOOK, ActionStatus.SUCCESSFULL), Boolean.TRUE);
                            sendResultToSubscribers(new NdvrRecordingActionResult(params.quotaCode));
                        }
                        startTask(new DvrByListingIdCacheUpdateRequest(listingId));
                        episodesUpdater.getValue().removeFromWatchlist("ACTION_UPDATE_EPISODES");
                        // Checks whether the booked listing overlaps the last sync time, which
                        // separates an already running recording from a planned one.
                        boolean exists = isRippleListingExists(timeProvider.getValue().getLastSyncTime(), "id_as_string", listingId);
                        trackStatuses(createStatusList(TrackingActionType.BOOK, ActionStatus.SUCCESSFULL), Boolean.TRUE);
                        // Example: not airing gives 2 and PLANNED; airing gives 3, or 4 with
                        // full-program availability enabled, and ONGOING.
                        int status = exists ? (isDvrEnabled() ? 4 : 3) : 2;
                        result = new NdvrRecordingActionResult(status, true, exists ? RecordingState.ONGOING : RecordingState.PLANNED);
                    } else {
                        result = blackout == null ? failedResult(TrackingActionType.BOOK) : blackout;
                    }
                }
                break;
            // Cancels a single recording and returns status 5 with state UNDEFINED.
            case 5:
                DataSourceRequest request = buildDeleteRequest(false);
                response = executeRequest(request);
                boolean success = response != null && response.isSuccessful();
                if (success) {
                    episodesUpdater.getValue().removeFromWatchlist("ACTION_UPDATE_EPISODES");
                    trackStatuses(createStatusList(TrackingActionType.CANCEL, ActionStatus.SUCCESSFULL), Boolean.TRUE);
                    result =  new NdvrRecordingActionResult(5, true, RecordingState.UNDEFINED);
                } else {
                    result = failedResult(TrackingActionType.CANCEL);
                }
                break;
            case 6:
                // The availability flag is read before the request and picks status 7 or 6 on
                // success; the stopped recording is reported as PARTIALLY_RECORDED.
                boolean isDvrEnabled = isDvrEnabled();
                request = buildDeleteRequest(false);
                response = executeRequest(request);
                success = response != null && response.isSuccessful();
                if (success) {
                    episodesUpdater.getValue().removeFromWatchlist("ACTION_UPDATE_EPISODES");
                    trackStatuses(createStatusList(TrackingActionType.STOP, ActionStatus.SUCCESSFULL), Boolean.TRUE);
                    int status = isDvrEnabled ? 7 : 6;
                    result = new NdvrRecordingActionResult(status, true, RecordingState.PARTIALLY_RECORDED);
                } else {
                    result = failedResult(TrackingActionType.STOP);
                }
                break;
            case 7:
                // Series cancel: deletes through the media-group URL with deleteAll true, then
                // refreshes the show cache.
                String mediaGroupId = params.recordingMediaGroupId;
                String stationId = params.stationServiceId;
                isDvrEnabled = isDvrEnabled();
                request = buildUpdateRequest(true);
                response = executeRequest(request);
                success = response != null && response.isSuccessful();
                if (success) {
                    episodesUpdater.getValue().removeFromWatchlist("ACTION_UPDATE_EPISODES");
                    startTask(new DvrByMediagroupForShowCacheUpdateRequest(mediaGroupId, stationId));
                    // Defaults to 11 and UNDEFINED; it becomes 12 and PARTIALLY_RECORDED only when
                    // full-program availability is enabled and a listing of the media group is
                    // airing at the last sync time.
                    int status = 11;
                    RecordingState state = RecordingState.UNDEFINED;
                    if (isDvrEnabled) {
                        boolean exists = isRippleListingExists(timeProvider.getValue().getLastSyncTime(), "program_mediaGroupId", mediaGroupId);
                        trackStatuses(createStatusList(TrackingActionType.CANCEL, ActionStatus.SUCCESSFULL), Boolean.FALSE);
                        if (exists) {
                            status = 12;
                            state = RecordingState.PARTIALLY_RECORDED;
                        }
                    } else {
                        trackStatuses(createStatusList(TrackingActionType.CANCEL, ActionStatus.SUCCESSFULL), Boolean.FALSE);
                    }
                    result = new NdvrRecordingActionResult(status, true, state);
                } else {
                    result = failedResult(TrackingActionType.CANCEL);
                }
                break;
            // Media-group delete with deleteAll false.
            case 9:
                request = buildUpdateRequest(false);
                response = executeRequest(request);
                success = response != null && response.isSuccessful();
                if (success) {
                    startTask(new DvrByMediagroupForShowCacheUpdateRequest(params.recordingMediaGroupId, params.stationServiceId));
                    episodesUpdater.getValue().removeFromWatchlist("ACTION_UPDATE_EPISODES");
                    trackStatuses(createStatusList(TrackingActionType.DELETE, ActionStatus.SUCCESSFULL), Boolean.FALSE);
                    result = new NdvrRecordingActionResult(13);
                } else {
                    // Unlike failedResult, this failure is reported with show scope and returns
                    // status 1 without the boolean flag.
                    trackStatuses(createStatusList(TrackingActionType.DELETE, ActionStatus.FAILED), Boolean.FALSE);
                    result = new NdvrRecordingActionResult(1);
                }
                break;
            // Runs two DELETEs in order, first with deleteAll true and then false; the second is
            // tried only if the first succeeded.
            case 10:
                request = buildUpdateRequest(true);
                response = executeRequest(request);
                success = response != null && response.isSuccessful();
                if (success) {
                    // Collects both outcomes so they are reported together with show scope once
                    // the second request finishes.
                    ArrayList<NdvrActionResultData> resultData = new ArrayList<>();
                    resultData.add(new NdvrActionResultData(TrackingActionType.CANCEL, ActionStatus.SUCCESSFULL));
                    request = buildUpdateRequest(false);
                    response = executeRequest(request);
                    boolean secondDeletionSuccess = response != null && response.isSuccessful();
                    if(secondDeletionSuccess) {
                        startTask(new DvrByMediagroupForShowCacheUpdateRequest(params.recordingMediaGroupId, params.stationServiceId));
                        episodesUpdater.getValue().removeFromWatchlist("ACTION_UPDATE_EPISODES");
                        resultData.add(new NdvrActionResultData(TrackingActionType.DELETE, ActionStatus.SUCCESSFULL));
                        trackStatuses(resultData, Boolean.FALSE);
                        result =  new NdvrRecordingActionResult(13, true);
                    }else {
                        resultData.add(new NdvrActionResultData(TrackingActionType.DELETE, ActionStatus.FAILED));
                        trackStatuses(resultData, Boolean.FALSE);
                        // The first deletion has already gone through, yet the result is status 1
                        // and the cache is not refreshed.
                        result =  new NdvrRecordingActionResult(1, true);
                    }
                } else {
                    result = failedResult(TrackingActionType.CANCEL);
                }
                break;
            case 4:
            case 8:
                result = deleteRecording();
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Reads the full-program availability setting from the session config on each call.
     */
    public boolean isDvrEnabled() {
        return ndvrSession.getValue().isNdvrFullProgramAvailabilityEnabled();
    }
    /**
     * Turns caching off so the response reflects the server, and turns retries on;
     * NdvrOptionsProcessor shapes the result as an NdvrOptionsResponse. Callers still check for
     * null, and exceptions propagate to executeChecked.
     */
    public NdvrOptionsResponse executeRequest(DataSourceRequest request) throws Exception {
        request.setCacheEnabled(false);
        request.setRetryEnabled(true);
        TaskLauncher.RequestBuilder find = TaskLauncher.create(CursorUtils.getAppContext());
        find.request = request;
        find.resultClass = NdvrOptionsProcessor.class;
        find.serviceClass = NdvrOptionsClient.class;
        return (NdvrOptionsResponse) find.execute();
    }

    /**
     * The Boolean is unboxed, so callers must pass non-null; true means SINGLE scope and false
     * means SHOW.
     */
    public final void trackStatuses(List<NdvrActionResultData> actionResults, Boolean isSingleAction) {
        TrackingScope scope = isSingleAction ? TrackingScope.SINGLE : TrackingScope.SHOW;

        for (NdvrActionResultData data : actionResults) {
            RecordingTrackingInfo trackingInfo = new RecordingTrackingInfo(params.stationServiceId, params.channelName, params.programName);

            // Booking outcomes are reported through reportRecordingInfo; every other action type
            // goes through reportRecordingFull, marked as coming from the action button.
            if (data.buttonActionType == TrackingActionType.BOOK) {
                trackingService.getValue().reportRecordingInfo(trackingInfo, scope, data.recordingActionStatus, SharedHolder.sharedInstance);
            } else {
                trackingService.getValue().reportRecordingFull(trackingInfo, 1, InteractionSource.ACTION_BUTTON, data.buttonActionType, scope, data.recordingActionStatus, SharedHolder.sharedInstance);
            }
        }
    }

    /**
     * Quota codes 1, 15 and 16 are reported as failed bookings and returned as the result status;
     * any other code returns null, which tells the caller to go ahead with the request.
     */
    public final NdvrRecordingActionResult handleErrorCode(int quotaCode, boolean isRecordingSingle) {
        switch (quotaCode) {
            case 16:
            case 15:
            case 1:
                trackStatuses(createStatusList(TrackingActionType.BOOK, ActionStatus.FAILED), isRecordingSingle);
                return new NdvrRecordingActionResult(quotaCode, true);
            default:
                return null;
        }
    }

    /**
     * Only the first error item is examined; a "blackout" code becomes status 101 after a failed
     * booking is reported.
     */
    public final NdvrRecordingActionResult handleBlackout(NdvrOptionsResponse response, boolean isRecordingSingle) {
        if (response != null) {
            List<ErrorList.ErrorItem> errors = response.getErrors();

            if (errors != null && !errors.isEmpty() && "blackout".equals(errors.get(0).getCode())) {
                trackStatuses(createStatusList(TrackingActionType.BOOK, ActionStatus.FAILED), isRecordingSingle);
                return new NdvrRecordingActionResult(101, true);
            }
        }
        return null;
    }

    /**
     * Always reports with single scope and returns status 1 with the flag set, whatever the action
     * was.
     */
    public final NdvrRecordingActionResult failedResult(TrackingActionType buttonActionType) {
        trackStatuses(createStatusList(buttonActionType, ActionStatus.FAILED), Boolean.TRUE);
        return new NdvrRecordingActionResult(1, true);
    }

    // Checks whether a listing airing at the given time matches the value in the given listing column.
    private boolean isRippleListingExists(long now, String column, String value) {
        // The column name is concatenated into the SQL, so callers pass only the fixed column
        // names "id_as_string" or "program_mediaGroupId"; the compared value is bound through the
        // placeholder.
        String where = RecordingsQuery.buildTimeOverlapClause(now) + " AND " + "l." + column + " = ?";
        final Uri uri = CursorUtils.sqlUri("SELECT l.id_as_string AS id_as_string FROM "
                + Listing.TABLE + " AS " + "l"
                + " WHERE " + where, Listing.URI);
        CursorWrapper2 cursor = null;
        boolean exists;
        try {
            Query query = CursorUtils.newQuery();
            query.fromUri(uri);
            query.selectionArgs(value);
            cursor = query.first();
            exists = CursorUtils.isNotEmpty(cursor);
        } catch (Exception e) {
            exists = false;
        } finally {
            // Runs whether or not the query failed; the cursor may still be null here.
            CursorUtils.closeCursor(cursor);
        }

        return exists;
    }

    /**
     * An HTTP 401 is reported as a failed booking and returned as status 19 with the flag set to
     * false.
     */
    public final NdvrRecordingActionResult handleUnauthorized(NdvrOptionsResponse response, boolean isRecordingSingle) {
        if (response != null && response.getStatusCode() == 401) {
            trackStatuses(createStatusList(TrackingActionType.BOOK, ActionStatus.FAILED), isRecordingSingle);
            return new NdvrRecordingActionResult(19, false);
        }
        return null;
    }

    /**
     * JSON body of the booking POST, with key names fixed by the SerializedName annotations.
     */
    public static class RecordingRequest2 {

        @SerializedName("listingId")
        private final String listingId;

        @SerializedName("channelId")
        private final String channelId;

        @SerializedName("recordAllEpisodes")
        private final boolean recordAllEpisodes;

        @SerializedName("retentionLimit")
        private final Integer retentionLimit;

        @SerializedName("replayRecordingsFrom")
        private final String replayRecordingsFrom;

        public RecordingRequest2(String listingId, String channelId, boolean recordAllEpisodes, Integer retentionLimit, String replayRecordingsFrom) {
            this.listingId = listingId;
            this.channelId = channelId;
            this.recordAllEpisodes = recordAllEpisodes;
            this.retentionLimit = retentionLimit;
            this.replayRecordingsFrom = replayRecordingsFrom;
        }
    }
}
