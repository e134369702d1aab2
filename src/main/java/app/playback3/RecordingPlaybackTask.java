/*
 * Assembles a PlaybackItem for a recorded listing. It first resolves the listing id from the item
 * description, then uses that id to load, in order, the video model, the listing holder, the
 * entitlements, the padding and broadcast delay, the start position and the parental rating. A
 * failed video load does not stop the task: its error is kept and passed to the PlaybackItem along
 * with a null video model, and a failed bookmark lookup falls back to the broadcast start. Padding
 * and parental rating each come from the first row of a cursor query, which
 * CloseableKt.closeFinally closes on both the normal and the failing path. Defaults replace either
 * one when no row is found.
 */
package app.playback3;

import entitlements.EntitlementsApi;
import app.bookmarks.model.Bookmark;
import app.conviva.ListingHolder;
import app.conviva.ReplayConvivaLoader;
import app.cursor2.CursorWrapper2;
import app.details.viewmodel.RecordingQueries;
import entitlements.EntitlementsModel;
import itemrepository.CastEventSource;
import app.quamerio.ListingResolver;
import app.player.position.PlaybackProgressCalculator;
import app.query.Query;
import app.theme2.CursorUtils;
import app.kotlin.internal.x_2;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;
import app.playback8.ListingVideoLoader;
import app.playback8.VideoModel;
import app.playback8.VideoParams;

import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.player.StartPositionModel;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;
import kotlin.Triple;
import kotlin.io.CloseableKt;

public final class RecordingPlaybackTask extends ThrowingTask implements zg0.d_2 {
    public final PlaybackParams playbackParams;
    /**
     * Resolves a CastEventSource from the root scope; executeChecked uses it only for the bookmark
     * lookup.
     */
    public final ff0.c_2 downloadService;
    /**
     * Resolves an EntitlementsApi; executeChecked reads it once for the listing entitlement.
     */
    public final ff0.c_2 listingProvider;

    public RecordingPlaybackTask(PlaybackParams playbackParams) {
        super();
        rf0.Intrinsics.C(playbackParams, "playbackParams");
        this.playbackParams = playbackParams;

        ih0.a rootScope = nc0.a.E0().I;
        downloadService = nc0.a.k1(() -> rootScope.Z(x_2.V(CastEventSource.class), null, null));
        ih0.a rootScope2 = nc0.a.E0().I;
        listingProvider = nc0.a.k1(() -> rootScope2.Z(x_2.V(EntitlementsApi.class), null, null));
    }

    @Override
    public Object executeChecked() throws Exception {
        Object obj;
        Throwable exceptionOrNull;
        PlaybackParams params = playbackParams;
        ItemDescription toListing = params.itemDescription;

        // Every later load and query is keyed by this listing id, and this call is outside any
        // try, so a failure here propagates out of the task.
        String listingId = ((ListingDescription) new ListingResolver(toListing, null, true).execute()).getListingId();

        VideoParams videoParams;
        try {
            // Any throwable from building the params or loading the video is caught and turned
            // into obj through nc0.a.d0, so the task goes on and ff0.f.V below tells a video model
            // apart from an error.
            videoParams = new VideoParams(listingId, params.assetType);
            obj = new ListingVideoLoader(videoParams, null).execute();
        } catch (Throwable throwable) {
            obj = nc0.a.d0(throwable);
        }

        Throwable videoError = ff0.f.V(obj);
        VideoModel videoModel = null;
        // A null result from ff0.f.V counts as success and obj is cast to VideoModel; otherwise
        // videoModel stays null and the throwable is kept for the PlaybackItem.
        if (videoError == null) {
            videoModel = (VideoModel) obj;
            exceptionOrNull = null;
        } else {
            videoError.getMessage();
            exceptionOrNull = videoError;
        }

        ReplayConvivaLoader replayConvivaLoader = new ReplayConvivaLoader(listingId);
        ListingHolder listingHolder = (ListingHolder) replayConvivaLoader.execute();
        EntitlementsApi entitlementsApi = (EntitlementsApi) listingProvider.getValue();
        String ageRating = "";
        EntitlementsModel entitlements = entitlementsApi.getListingEntitlement(listingId, "", true);

        // Only the first row for this listing is read; with no row, broadcastSlot stays null and
        // the defaults below apply.
        Query paddingQuery = CursorUtils.query();
        paddingQuery.fromUri(CursorUtils.sqlUri(RecordingQueries.listingRecordingPaddingQuery, Listing.URI));
        paddingQuery.selectionArgs(listingId);
        CursorWrapper2 cursor = paddingQuery.first();
        ff0.e broadcastSlot;
        if (cursor == null) {
            broadcastSlot = null;
        } else {
            try {
                Long actualStartTime = CommonExtensionsKt.getNullableLongByName(cursor, "ACTUAL_START_TIME");
                // Missing columns read as 0, so absent padding gives 0 pre-padding and 0
                // post-padding.
                long actualStart = actualStartTime == null ? 0L : actualStartTime;
                Long startTime = CommonExtensionsKt.getNullableLongByName(cursor, "START_TIME");
                long start = startTime == null ? 0L : startTime.longValue();
                Long recordingPadding = CommonExtensionsKt.getNullableLongByName(cursor, "STATION_RECORDING_PADDING");
                long prePaddingValue = recordingPadding == null ? 0L : recordingPadding;
                Long recordingPostPadding = CommonExtensionsKt.getNullableLongByName(cursor, "STATION_RECORDING_POST_PADDING");
                long postPaddingValue = recordingPostPadding == null ? 0L : recordingPostPadding;
                // The delay is the actual start minus the scheduled start, floored at 0: actual
                // 1000 and scheduled 900 give 100, actual 900 and scheduled 1000 give 0, and a
                // missing or zero actual start gives 0.
                if (actualStart > 0L) {
                    long delay = actualStart - start;
                    broadcastSlot = new ff0.e<>(delay <= 0L ? 0L : delay, new PaddingModel(prePaddingValue, postPaddingValue));
                } else {
                    broadcastSlot = new ff0.e<>(0L, new PaddingModel(prePaddingValue, postPaddingValue));
                }
            } catch (Throwable throwable) {
                // The cursor and the cause go to CloseableKt.closeFinally before the rethrow; on the normal path
                // CloseableKt.closeFinally gets the cursor with null.
                try {
                    throw throwable;
                } finally {
                    CloseableKt.closeFinally(cursor, throwable);
                }
            }
            // On the normal path the cursor is closed with no cause once the values are read.
            CloseableKt.closeFinally(cursor, null);
        }
        if (broadcastSlot == null) {
            // Without a row the start offset is 0 and the padding comes from the no-argument
            // PaddingModel constructor.
            broadcastSlot = new ff0.e<>(0L, new PaddingModel());
        }
        // F holds the clamped delay and D the padding model, as stored above.
        long startOffset = ((Number) broadcastSlot.F).longValue();
        PaddingModel paddingModel = (PaddingModel) broadcastSlot.D;
        long prePadding = paddingModel.getPrePadding();

        // Mode 0 starts at the broadcast offset, modes 2 and 3 at the requested offset, any other mode at the bookmark
        int mode = params.mode;
        StartPositionModel startPositionModel;
        if (mode == 0) {
            startPositionModel = new StartPositionModel(startOffset, prePadding);
        } else if (mode == 2) {
            // Mode 2 passes 0 as the second value where mode 3 passes prePadding.
            startPositionModel = new StartPositionModel(params.offset, 0L);
        } else if (mode == 3) {
            startPositionModel = new StartPositionModel(params.offset, prePadding);
        } else {
            Bookmark bookmark = null;
            try {
                // Lookup errors are caught in the same way as the video load, and an error leaves
                // bookmark null.
                obj = ((CastEventSource) downloadService.getValue()).get().findItemByKey(listingId).execute();
            } catch (Throwable throwable) {
                obj = nc0.a.d0(throwable);
            }
            Throwable bookmarkError = ff0.f.V(obj);
            if (bookmarkError != null) {
                bookmarkError.getMessage();
            } else {
                bookmark = (Bookmark) obj;
            }
            // The bookmark sets the start only when it exists, is watched and is not completed; a
            // completed bookmark, for example, starts at the broadcast offset with pre-padding, as
            // in mode 0.
            startPositionModel = (bookmark == null || bookmark.isCompleted || !bookmark.isWatched) ? new StartPositionModel(startOffset, prePadding) : new PlaybackProgressCalculator().createStartPosition(bookmark, prePadding, null);
        }

        Query parentalRatingQuery = CursorUtils.query();
        parentalRatingQuery.fromUri(CursorUtils.sqlUri(RecordingQueries.listingParentalRatingQuery, Listing.URI));
        // Starts false, so a missing WATERSHED_COMPLIANT value counts as not compliant and lets
        // the age rating be read below.
        boolean watershedCompliant = false;
        parentalRatingQuery.selectionArgs(listingId);
        CursorWrapper2 cursor2 = parentalRatingQuery.first();
        Triple parentalRatingData;
        if (cursor2 == null) {
            parentalRatingData = null;
        } else {
            try {
                String replaySourceValue = CommonExtensionsKt.getNullableStringByName(cursor2, "REPLAY_SOURCE");
                if (replaySourceValue == null) {
                    replaySourceValue = "";
                }
                Boolean watershed = CommonExtensionsKt.getNullableBooleanByName(cursor2, "WATERSHED_COMPLIANT");
                if (watershed != null) {
                    watershedCompliant = watershed;
                }
                String description = CommonExtensionsKt.getNullableStringByName(cursor2, "AGE_RATING_DESCRIPTION");
                if (description == null) {
                    description = "";
                }
                ReplaySource byValue = ReplaySource.Companion.getByValue(replaySourceValue);
                // The age rating is only read for VOD or for replays that are not watershed compliant
                if (ReplaySource.VOD == byValue || !watershedCompliant) {
                    String ageRatingValue = CommonExtensionsKt.getNullableStringByName(cursor2, "AGE_RATING");
                    if (ageRatingValue != null) {
                        ageRating = ageRatingValue;
                    }
                }
                // Example: a non-VOD replay with WATERSHED_COMPLIANT true keeps ageRating as "",
                // while a missing flag stores false here and the AGE_RATING column is used.
                parentalRatingData = new Triple<>(new ParentalRating(description, ageRating), watershedCompliant, byValue);
            } catch (Throwable throwable) {
                try {
                    throw throwable;
                } finally {
                    CloseableKt.closeFinally(cursor2, throwable);
                }
            }
            CloseableKt.closeFinally(cursor2, null);
        }

        if (parentalRatingData == null) {
            // With no row the watershed flag is null rather than false and the source is UNKNOWN,
            // and mask 3 gives an empty description and an empty age rating.
            parentalRatingData = new Triple<>(new ParentalRating(null, null, 3), null, ReplaySource.UNKNOWN);
        }
        ParentalRating parentalRating = (ParentalRating) parentalRatingData.getFirst();
        Boolean isWatershedCompliant = (Boolean) parentalRatingData.getSecond();
        ReplaySource replaySource = (ReplaySource) parentalRatingData.getThird();

        // Pre-padding goes in boxed and post-padding on its own; exceptionOrNull carries any video
        // load failure next to a null videoModel, and the watershed flag and replay source come
        // from the triple.
        return new PlaybackItem(params.assetType, listingId, videoModel, startPositionModel, Long.valueOf(paddingModel.getPrePadding()), listingHolder, null, null, null, null, null, parentalRating, paddingModel.getPostPadding(), entitlements.permissionModel, 0L, null, false, null, exceptionOrNull, isWatershedCompliant, false, replaySource, 1296320);
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
