/*
 * Runs one cache refresh chosen by the type of the CacheUpdateRequest it is given, calling remote
 * loaders and, on a 404 for a listing or recording, deleting the matching local DvrRecording and
 * NdvrRecordingState rows and notifying observers. Its five dependencies come from provider
 * objects built in the constructor from getKoin().I, and each branch reads the ones it needs
 * through getValue(). Each remote step sits in its own try, so a failed remote step does not stop
 * the steps after it. Once a branch completes, executeChecked calls
 * removeFromWatchlist("ACTION_UPDATE_EPISODES") on the TvPushCallback and returns Unit.INSTANCE.
 */
package app.dvr;

import android.net.Uri;

import app.dvr.request.NdvrRecordingStatusRequest;
import app.dvr.request.RecordingsRequest;
import app.dvr.request.SyncRequest;
import app.listing2.DvrRecordingsLoader;
import app.listing2.DvrRecordingsLoader2;
import app.listing2.RecordingStatusLoader;
import app.query.Query;
import app.recordings.RecordingStatus;
import app.recordings.url.RecordingUrlBuilder;
import app.remote3.TvPushCallback;
import app.settings.SettingsStore;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;
import com.ralrevex.orionandroid.xcore.gson.response.BaseResponse;
import com.ralrevex.orionandroid.xcore.gson.response.DvrRecordingsResponse;
import recording.state.RecordingStateController;
import time.ClockService;
import kotlin.Unit;

public final class CacheUpdateExecutable extends ThrowingTask implements zg0.d_2 {
    /**
     * Selects which branch of executeChecked runs; a request of none of the five matched types
     * only triggers the final watchlist call.
     */
    public final CacheUpdateRequest cacheUpdateRequest;
    /**
     * Each of these five fields wraps one provider passed to nc0.a.k1 and is cast on getValue() to
     * the type that provider's invoke requests: episodesNotifier gives TvPushCallback, apiClient
     * RecordingUrlBuilder, recordingCache RecordingStateController, stationList ClockService and
     * stationCache SettingsStore.
     */
    public final ff0.c_2 episodesNotifier;
    public final ff0.c_2 apiClient;
    public final ff0.c_2 recordingCache;
    public final ff0.c_2 stationList;
    public final ff0.c_2 stationCache;

    /**
     * Every provider gets the same getKoin().I scope; the two trailing nulls fill each provider's
     * typeKey and function0 parameters.
     */
    public CacheUpdateExecutable(final CacheUpdateRequest cacheUpdateRequest) {
        super();
        this.cacheUpdateRequest = cacheUpdateRequest;
        episodesNotifier = nc0.a.k1(new EpisodesNotifierProvider(getKoin().I, null, null));
        apiClient = nc0.a.k1(new ApiClientProvider(getKoin().I, null, null));
        recordingCache = nc0.a.k1(new RecordingCacheProvider(getKoin().I, null, null));
        stationList = nc0.a.k1(new StationListProvider(getKoin().I, null, null));
        stationCache = nc0.a.k1(new StationCacheProvider(getKoin().I, null, null));
    }

    @Override
    public final zg0.a getKoin() {
        return nc0.a.E0();
    }

    @Override
    public final Object executeChecked() {
        // Branches are tested in order with instanceof, so at most one runs per call.
        if (cacheUpdateRequest instanceof FullRefreshRequest) {
            Object syncResult;
            try {
                // Full refresh runs a sync request, then stores ClockService.getLastSyncTime()
                // through SettingsStore.setCacheSize, then runs RecordingStatusLoader with null
                // for its other three arguments.
                final SyncRequest syncRequest = new SyncRequest();
                syncRequest.started = true;
                syncRequest.runIfEnabled();
                final SettingsStore settingsStore = (SettingsStore)stationCache.getValue();
                final ClockService clockService = (ClockService)stationList.getValue();
                // Because this shares the sync's try block, an exception from the sync skips
                // storing the sync time.
                final long lastSyncTime = clockService.getLastSyncTime();
                settingsStore.setCacheSize(lastSyncTime);
                syncResult = Unit.INSTANCE;
            }
            catch (final Throwable exception) {
                // The same pattern repeats in every branch: a caught exception goes through
                // nc0.a.d0, the result goes through ff0.f.V, and when that gives a non-null
                // Throwable only its message is read.
                syncResult = nc0.a.d0(exception);
            }
            final Throwable syncFailure = ff0.f.V(syncResult);
            if (syncFailure != null) {
                syncFailure.getMessage();
            }
            Object statusResult;
            // Runs even if the sync step above failed.
            try {
                statusResult = new RecordingStatusLoader((RecordingUrlBuilder)apiClient.getValue(), null, null, null).runIfEnabled();
            }
            catch (final Throwable exception2) {
                statusResult = nc0.a.d0(exception2);
            }
            final Throwable statusFailure = ff0.f.V(statusResult);
            if (statusFailure != null) {
                statusFailure.getMessage();
            }
        }
        else if (cacheUpdateRequest instanceof DvrByListingIdCacheUpdateRequest) {
            // Listing branch: a 404 from the loader clears local state for this listing, while any
            // other failure is dropped after its message is read.
            final String listingId = ((DvrByListingIdCacheUpdateRequest)cacheUpdateRequest).listingId;
            Object loadResult;
            try {
                final DvrRecordingsLoader dvrRecordingsLoader = new DvrRecordingsLoader(listingId);
                dvrRecordingsLoader.started = true;
                loadResult = (DvrRecordingsResponse)dvrRecordingsLoader.runIfEnabled();
            }
            catch (final Throwable exception3) {
                loadResult = nc0.a.d0(exception3);
            }
            final Throwable loadFailure = ff0.f.V(loadResult);
            if (loadFailure != null) {
                if (loadFailure instanceof IOStatusException && ((IOStatusException)loadFailure).statusCode == 404) {
                    // On 404 the cached rows for this listing are removed
                    ((RecordingStateController)recordingCache.getValue()).refreshIfExpired();
                    final Query dvrQuery = CursorUtils.newQuery();
                    dvrQuery.table = DvrRecording.TABLE;
                    dvrQuery.selection = "listingId = ?";
                    dvrQuery.selectionArgs(listingId);
                    dvrQuery.execute();
                    final Query ndvrQuery = CursorUtils.newQuery();
                    ndvrQuery.table = NdvrRecordingState.TABLE;
                    ndvrQuery.selection = "listingId = ?";
                    ndvrQuery.selectionArgs(listingId);
                    ndvrQuery.execute();
                    // Notification targets NdvrRecordingState.URI with the id appended, so a
                    // listingId of 42 gives that URI plus /42; an empty id still deletes rows but
                    // sends no notification.
                    if (listingId.length() > 0) {
                        CursorUtils.notifyUriChanged(Uri.withAppendedPath(NdvrRecordingState.URI, listingId));
                    }
                }
                else {
                    loadFailure.getMessage();
                }
            }
        }
        else if (cacheUpdateRequest instanceof DvrByStationServiceIdRequest) {
            // Station branch: NDVR status request first, then RecordingStatusLoader with the
            // station id as its third argument; each has its own try, so the second runs even when
            // the first fails.
            final String stationServiceId = ((DvrByStationServiceIdRequest)cacheUpdateRequest).stationServiceId;
            Object stateResult;
            try {
                final NdvrRecordingStatusRequest ndvrRecordingStatusRequest = new NdvrRecordingStatusRequest(stationServiceId);
                ndvrRecordingStatusRequest.started = true;
                stateResult = ndvrRecordingStatusRequest.runIfEnabled();
            }
            catch (final Throwable exception4) {
                stateResult = nc0.a.d0(exception4);
            }
            final Throwable stateFailure = ff0.f.V(stateResult);
            if (stateFailure != null) {
                stateFailure.getMessage();
            }
            Object statusResult;
            try {
                statusResult = new RecordingStatusLoader((RecordingUrlBuilder)apiClient.getValue(), null, stationServiceId, null).runIfEnabled();
            }
            catch (final Throwable exception5) {
                statusResult = nc0.a.d0(exception5);
            }
            final Throwable statusFailure = ff0.f.V(statusResult);
            if (statusFailure != null) {
                statusFailure.getMessage();
            }
        }
        else if (cacheUpdateRequest instanceof DvrByRecordingIdCacheUpdateRequest) {
            // Mirrors the listing branch but keys on recordingId, uses DvrRecordingsLoader2 and
            // does not call refreshIfExpired.
            final String recordingId = ((DvrByRecordingIdCacheUpdateRequest)cacheUpdateRequest).recordingId;
            Object loadResult;
            try {
                final DvrRecordingsLoader2 dvrRecordingsLoader2 = new DvrRecordingsLoader2(recordingId);
                dvrRecordingsLoader2.started = true;
                loadResult = dvrRecordingsLoader2.runIfEnabled();
            }
            catch (final Throwable exception6) {
                loadResult = nc0.a.d0(exception6);
            }
            final Throwable loadFailure = ff0.f.V(loadResult);
            if (loadFailure != null) {
                if (loadFailure instanceof IOStatusException && ((IOStatusException)loadFailure).statusCode == 404) {
                    // On 404 the cached rows for this recording are removed
                    final Query dvrQuery = CursorUtils.newQuery();
                    dvrQuery.table = DvrRecording.TABLE;
                    dvrQuery.selection = "recordingId = ?";
                    dvrQuery.selectionArgs(recordingId);
                    dvrQuery.execute();
                    final Query ndvrQuery = CursorUtils.newQuery();
                    ndvrQuery.table = NdvrRecordingState.TABLE;
                    ndvrQuery.selection = "recordingId = ?";
                    ndvrQuery.selectionArgs(recordingId);
                    ndvrQuery.execute();
                    if (recordingId.length() > 0) {
                        CursorUtils.notifyUriChanged(Uri.withAppendedPath(NdvrRecordingState.URI, recordingId));
                        ((TvPushCallback)episodesNotifier.getValue()).removeFromWatchlist("ACTION_UPDATE_EPISODES");
                    }
                }
                else {
                    loadFailure.getMessage();
                }
            }
        }
        else if (cacheUpdateRequest instanceof DvrByMediagroupForShowCacheUpdateRequest) {
            // Media-group branch fetches planned recordings for the show page by page, sending
            // both ids with every page request.
            final String mediaGroupId = ((DvrByMediagroupForShowCacheUpdateRequest)cacheUpdateRequest).mediaGroupId;
            final String stationServiceId = ((DvrByMediagroupForShowCacheUpdateRequest)cacheUpdateRequest).stationServiceId;
            boolean done = false;
            // offset is the index of the next page's first result and only grows after a non-null
            // response.
            int offset = 0;
            Object pagingResult;
            try {
                // Pages through planned recordings, 100 per request, until totalResults is reached
                while (!done) {
                    final RecordingsRequest recordingsRequest = new RecordingsRequest(offset, mediaGroupId, stationServiceId, RecordingStatus.PLANNED, false, null);
                    recordingsRequest.started = true;
                    final DvrRecordingsResponse response = recordingsRequest.runIfEnabled();
                    // A null response, a missing totalResults, or offset reaching totalResults
                    // ends the loop; with totalResults 250 requests go out at offsets 0, 100 and
                    // 200, then offset is 300 and the loop stops.
                    if (response != null) {
                        offset += 100;
                        final Integer totalResults = response.getTotalResults();
                        if (totalResults != null && offset < totalResults.intValue()) {
                            continue;
                        }
                    }
                    done = true;
                }
                pagingResult = Unit.INSTANCE;
            }
            catch (final Throwable exception7) {
                // An exception on any page ends paging there; no later pages are requested.
                pagingResult = nc0.a.d0(exception7);
            }
            final Throwable pagingFailure = ff0.f.V(pagingResult);
            if (pagingFailure != null) {
                pagingFailure.getMessage();
            }
        }
        ((TvPushCallback)episodesNotifier.getValue()).removeFromWatchlist("ACTION_UPDATE_EPISODES");
        return Unit.INSTANCE;
    }

}
