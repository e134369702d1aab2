/*
 * Assembles a PlaybackItem for a recording from several sources keyed by one recording id.
 * executeChecked settles the id, loads the video model, and then gets the listing and entitlements
 * from injected services. It reads padding, SCTE offset, duration, start time and parental rating
 * from local tables, each with a fallback when the row or column is absent. Those values feed the
 * start position and the final item. A failure while loading the video model does not abort the
 * task: it is carried on the item as an error, and a 404 that signals a set-top-box-only asset is
 * turned into a PlaybackException.
 */
package app.playback3;

import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;

import app.bookmarks.model.Bookmark;
import app.conviva.ConvivaExecutableProvider;
import app.conviva.ListingHolder;
import app.cursor2.CursorWrapper2;
import app.details.viewmodel.RecordingQueries;
import app.errors.text.AppUtils;
import app.quamerio.RecordingLoadTask;
import app.license.error.PlaybackError;
import app.playback8.RecordingPlaybackTask;
import app.playback8.VideoModel;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import entitlements.EntitlementsModel;
import entitlements.EntitlementsApi;
import itemrepository.CastEventSource;
import provider2.Provider2;
import time.ClockService;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.dbentities.dvr.NdvrRecordingSessionInfo;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.permission.PermissionModel;
import com.ralrevex.orionandroid.model.player.StartPositionModel;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.PlaybackException;

import java.io.Serializable;

public final class RecordingPlaybackLoader extends ThrowingTask implements KoinComponent {
    public final PlaybackParams playbackParams;
    /**
     * Each of the five delegates wraps a lookup that resolves one dependency from the Koin scope.
     * The names do not match what they hold: listingProvider yields EntitlementsApi and
     * recordingProvider yields ConvivaExecutableProvider.
     */
    public final Lazy startPositionProvider$delegate;
    public final Lazy listingProvider$delegate;
    public final Lazy recordingProvider$delegate;
    public final Lazy gsonProvider$delegate;
    public final Lazy clockProvider$delegate;

    public RecordingPlaybackLoader(PlaybackParams playbackParams) {
        super();
        this.playbackParams = playbackParams;
        this.startPositionProvider$delegate = nc0.a.k1(new StartPositionProviderLookup(nc0.a.E0().I.scope, null, null));
        this.listingProvider$delegate = nc0.a.k1(new ListingProviderLookup(nc0.a.E0().I.scope, null, null));
        this.recordingProvider$delegate = nc0.a.k1(new RecordingProviderLookup(nc0.a.E0().I.scope, null, null));
        this.gsonProvider$delegate = nc0.a.k1(new GsonProviderLookup(nc0.a.E0().I.scope, null, null));
        this.clockProvider$delegate = nc0.a.k1(new ClockProviderLookup(nc0.a.E0().I.scope, null, null));
    }

    @Override
    public Object executeChecked() throws Exception {
        ItemDescription itemDescription = this.playbackParams.itemDescription;
        RecordingDescription recordingDescription = itemDescription.getRecordingDescription();
        String recordingId;
        if (recordingDescription == null) {
            recordingId = null;
        } else {
            recordingId = recordingDescription.getRecordingId();
        }
        // Starts false and is set only from the rating row. It is also read to decide whether
        // AGE_RATING is shown.
        boolean watershedCompliant = false;
        // the description carries no recording id, so it has to be resolved first
        if (recordingId == null || recordingId.length() == 0) {
            // RecordingLoadTask runs only for a null or empty id, and a failure there propagates
            // and ends the task.
            recordingId = ((RecordingDescription) new RecordingLoadTask(itemDescription).execute()).getRecordingId();
        }
        Object videoResult;
        // A thrown failure is stored as the result value instead of propagating. The listing,
        // entitlements and local data are therefore still gathered, and the error travels on the
        // item.
        try {
            videoResult = (VideoModel) new RecordingPlaybackTask(recordingId, this.playbackParams.assetType, false, false).execute();
        } catch (Throwable throwable) {
            videoResult = nc0.a.d0(throwable);
        }
        Throwable error = functional.ResultUtils.exceptionOrNull(videoResult);
        if (error != null) {
            error.getMessage();
            if (error instanceof IOStatusException) {
                // Only a 404 status gets its body inspected; any other status code keeps the
                // original error.
                IOStatusException notFound = (IOStatusException) (((IOStatusException) error).statusCode == 404 ? error : null);
                if (notFound != null) {
                    // a 404 body may report that the asset can only be played on the set-top box
                    Object parsed;
                    try {
                        // statusMessage is parsed as JSON into ErrorBody. A parse failure is
                        // caught and treated like a missing body, which leaves the original error.
                        parsed = ((Provider2) this.gsonProvider$delegate.getValue()).get().fromJson(notFound.statusMessage, ErrorBody.class);
                    } catch (Throwable throwable) {
                        parsed = nc0.a.d0(throwable);
                    }
                    ErrorBody errorBody = (ErrorBody) (parsed instanceof Result.Failure ? null : parsed);
                    Throwable playbackException = null;
                    if (errorBody != null) {
                        ErrorBody.ErrorDetail errorDetail = errorBody.getError();
                        if (errorDetail != null) {
                            // statusCode arrives as a string, and a missing or non-numeric value
                            // becomes 0, so it matches only if STB_ONLY_ASSET's code is 0.
                            int code = AppUtils.parseIntOrDefault(errorDetail.getStatusCode(), 0);
                            PlaybackError playbackError = PlaybackError.STB_ONLY_ASSET;
                            if (code == playbackError.getCode()) {
                                playbackException = new PlaybackException(playbackError, null, 2);
                            }
                        }
                    }
                    if (playbackException != null) {
                        error = playbackException;
                    }
                }
            }
            // Cleared so videoModel is null whenever an error was found.
            videoResult = null;
        }
        VideoModel videoModel = (VideoModel) videoResult;
        // The listing and entitlements calls sit outside any catch, so unlike the video model
        // their failures fail the whole task.
        ListingHolder listingHolder = ((ConvivaExecutableProvider) this.recordingProvider$delegate.getValue()).getRecordingConviva(recordingId, 5).execute();
        EntitlementsModel entitlementsModel = ((EntitlementsApi) this.listingProvider$delegate.getValue()).getRecordingEntitlements(recordingId);

        Query paddingQuery = CursorUtils.newQuery();
        // The table name is kept for the SCTE query that follows, which reads the same session
        // row.
        String sessionTable = paddingQuery.table = NdvrRecordingSessionInfo.TABLE;
        paddingQuery.columns = new String[]{"PRE_PADDING_TIME", "POST_PADDING_TIME"};
        paddingQuery.selection = "RECORDING_ID = ?";
        paddingQuery.selectionArgs(recordingId);
        // first() may return null; both that and an empty cursor end in the zero padding fallback
        // below.
        CursorWrapper2 paddingCursor = paddingQuery.first();
        PaddingModel paddingModel;
        if (paddingCursor == null) {
            paddingModel = null;
        } else {
            PaddingCursorMapper paddingCursorMapper = new PaddingCursorMapper(paddingCursor);
            Object mapped;
            try {
                mapped = paddingCursorMapper.invoke(paddingCursor);
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(paddingCursor, throwable);
                throw throwable;
            }
            // The cursor is closed on both the success and the failure path, as in the other three
            // queries.
            CloseableKt.closeFinally(paddingCursor, null);
            paddingModel = (PaddingModel) mapped;
        }
        if (paddingModel == null) {
            // PaddingCursorMapper already turns null columns into 0, so this fallback covers only
            // a null cursor or an empty result.
            paddingModel = new PaddingModel(0L, 0L);
        }

        Query scteQuery = CursorUtils.newQuery();
        scteQuery.table = sessionTable;
        scteQuery.columns = new String[]{"SCTE_OFFSET"};
        scteQuery.selection = "RECORDING_ID = ?";
        scteQuery.selectionArgs(recordingId);
        CursorWrapper2 scteCursor = scteQuery.first();
        long scteOffset;
        if (scteCursor != null) {
            ScteOffsetCursorMapper scteOffsetCursorMapper = new ScteOffsetCursorMapper(scteCursor);
            Object mapped;
            try {
                mapped = scteOffsetCursorMapper.invoke(scteCursor);
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(scteCursor, throwable);
                throw throwable;
            }
            CloseableKt.closeFinally(scteCursor, null);
            // Both a missing row and a null SCTE_OFFSET give an offset of 0.
            Long offset = (Long) mapped;
            if (offset != null) {
                scteOffset = offset;
            } else {
                scteOffset = 0L;
            }
        } else {
            scteOffset = 0L;
        }

        Query recordingQuery = CursorUtils.newQuery();
        recordingQuery.table = DvrRecording.TABLE;
        recordingQuery.columns = new String[]{"duration", "startTime"};
        recordingQuery.selection = "recordingId = ?";
        recordingQuery.selectionArgs(recordingId);
        CursorWrapper2 recordingCursor = recordingQuery.first();
        boolean isStarted;
        long duration;
        if (recordingCursor == null) {
            // Without a recording row the recording is treated as already started and of zero
            // duration.
            isStarted = true;
            duration = 0L;
        } else {
            try {
                Long durationSeconds = CommonExtensionsKt.getNullableLongByName(recordingCursor, "duration");
                // The stored duration is in seconds and is converted to milliseconds, so 1800
                // becomes 1,800,000.
                duration = durationSeconds == null ? 0L : durationSeconds.longValue() * 1000L;
                long now = ((ClockService) this.clockProvider$delegate.getValue()).getLastSyncTime();
                Long startTime = CommonExtensionsKt.getNullableLongByName(recordingCursor, "startTime");
                // Started means the clock's last sync time is strictly after startTime. A null
                // startTime counts as 0, so any positive sync time marks the recording as started.
                isStarted = now > (startTime != null ? startTime.longValue() : 0L);
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(recordingCursor, throwable);
                throw throwable;
            }
            CloseableKt.closeFinally(recordingCursor, null);
        }
        int mode = this.playbackParams.mode;
        // Combines the item fetched from CastEventSource by the recording id with the mode,
        // offset, millisecond duration, pre-padding, started state and SCTE offset into the start
        // position.
        StartPositionModel startPosition = AppUtils.createStartPosition(
                ((CastEventSource) this.startPositionProvider$delegate.getValue()).get().fetchItemBySlug(recordingId).execute(),
                mode, this.playbackParams.offset, duration, paddingModel.getPrePadding(), isStarted, EmptyList.INSTANCE, false, scteOffset);

        Query ratingQuery = CursorUtils.newQuery();
        ratingQuery.fromUri(CursorUtils.buildRawQuery(RecordingQueries.recordingParentalRatingQuery, DvrRecording.URI));
        ratingQuery.selectionArgs(recordingId);
        CursorWrapper2 ratingCursor = ratingQuery.first();
        Pair ratingPair;
        if (ratingCursor == null) {
            ratingPair = null;
        } else {
            try {
                // A null WATERSHED_COMPLIANT leaves the flag false.
                Boolean compliant = CommonExtensionsKt.getNullableBooleanByName(ratingCursor, "WATERSHED_COMPLIANT");
                if (compliant != null) {
                    watershedCompliant = compliant;
                }
                String ratingDescription = CommonExtensionsKt.getNullableStringByName(ratingCursor, "AGE_RATING_DESCRIPTION");
                // Null text columns become empty strings. For example, a compliant row with
                // AGE_RATING "15" yields an empty age rating, and a null description becomes "".
                String ageRating = "";
                if (ratingDescription == null) {
                    ratingDescription = "";
                }
                // the age rating is only shown for content that is not watershed compliant
                if (!watershedCompliant) {
                    String rating = CommonExtensionsKt.getNullableStringByName(ratingCursor, "AGE_RATING");
                    if (rating != null) {
                        ageRating = rating;
                    }
                }
                ParentalRating parentalRating = new ParentalRating(ratingDescription, ageRating);
                Boolean compliantValue = watershedCompliant;
                ratingPair = new Pair<>(parentalRating, compliantValue);
            } catch (Throwable throwable) {
                CloseableKt.closeFinally(ratingCursor, throwable);
                throw throwable;
            }
            CloseableKt.closeFinally(ratingCursor, null);
        }
        if (ratingPair == null) {
            // With no rating row the item gets a null compliance flag, which differs from the
            // false that a row without WATERSHED_COMPLIANT produces.
            ParentalRating emptyRating = new ParentalRating(null, null, 3);
            ratingPair = new Pair<>(emptyRating, null);
        }
        // Both parts come from the same pair, so the rating and the compliance flag come from one
        // row or from the fallback together.
        ParentalRating parentalRating = (ParentalRating) ratingPair.getFirst();
        Boolean isWatershedCompliant = (Boolean) ratingPair.getSecond();
        VideoAssetType videoAssetType = this.playbackParams.assetType;
        long prePadding = paddingModel.getPrePadding();
        long postPadding = paddingModel.getPostPadding();
        PermissionModel permissionModel = entitlementsModel.permissionModel;
        PermissionModel sctePermissionModel = entitlementsModel.sctePermissionModel;
        // The recording id and the possibly replaced error are placed on the item, and videoModel
        // is null whenever error is non-null.
        return new PlaybackItem(videoAssetType, null, videoModel, startPosition, Long.valueOf(prePadding), listingHolder, null, null, null, recordingId, null, parentalRating, postPadding,
                permissionModel, scteOffset, sctePermissionModel, false, null, error, isWatershedCompliant, false, null, 3343810);
    }

    @Override
    public KoinScopeManager getKoin() {
        // Supplies the application's Koin context, so KoinComponent lookups on this task use it.
        return app.util2.AppUtils.getKoinContext();
    }

    /**
     * Gson target for a 404 body shaped like {"error":{"statusCode":"..."}}; fields absent from
     * the JSON stay null.
     */
    public static final class ErrorBody implements Serializable {
        @SerializedName("error")
        private ErrorDetail error;

        public final ErrorDetail getError() {
            return this.error;
        }

        public static final class ErrorDetail implements Serializable {
            @SerializedName("statusCode")
            private String statusCode;

            public final String getStatusCode() {
                return this.statusCode;
            }
        }
    }
}
