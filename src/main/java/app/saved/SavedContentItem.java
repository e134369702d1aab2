/*
 * Turns one row of a saved-content query into an ISavedItem. fromCursor is the entry point: it
 * moves the cursor to its first row and has builderFromCursor read the columns into a builder that
 * starts from defaultBuilder's values. It then applies recording-only entitlement and playability
 * rules, builds the item and closes the cursor. builderFromCursor also decides the replay icon and
 * looks up a bookmark through the item service when the caller passed none. It derives progress
 * and the airing date from that bookmark and the row's times. The nested abstract builder declares
 * the chainable setters these methods use.
 */
package app.saved;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import app.query.util.StringUtils;

import app.theme2.CursorUtils;

import app.details.viewmodel.BroadcastTimeRange;

import app.bookmarks.model.Bookmark;

import app.permission.PermissionChecker;

import app.player.position.PlaybackProgressCalculator;

import app.replay3.ReplayAvailabilityPolicy;

import time.ClockService;

import itemrepository.ItemService;

import app.errors.text.AppUtils;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.model.yourstuff.SavedType;

public abstract class SavedContentItem implements ISavedModel.ISavedItem {
    /**
     * Reads columns by alias name, so a query feeding this method has to use these aliases, such
     * as LISTING_ID, TITLE, DURATION and NDVR_RECORDING_STATE. fromCursor calls it only after
     * moveToFirst succeeds. bookmarksModel may be null, and then a bookmark is fetched according
     * to savedType.
     */
    public static SavedContentItemBuilder builderFromCursor(final Cursor cursor, final Bookmark bookmarksModel, final ItemService bookmarksModelFactory, final SavedType savedType, final ReplayAvailabilityPolicy replayModel, final ClockService clockService) {
        Bookmark bookmark = bookmarksModel;
        String mediaItemId = CursorUtils.getString("MEDIA_ITEM_ID", cursor);
        // Nullable text columns are turned into empty strings, so the builder gets no null for
        // them. ldvrRecordingId and cpeId are the exceptions and pass through as read.
        if (mediaItemId == null) {
            mediaItemId = "";
        }
        String listingId = CursorUtils.getString("LISTING_ID", cursor);
        if (listingId == null) {
            listingId = "";
        }
        final String ldvrRecordingId = CursorUtils.getString("LDVR_ID", cursor);
        final String cpeId = CursorUtils.getString("CPE_ID", cursor);
        String recordingId = CursorUtils.getString("NDVR_RECORDING_ID", cursor);
        if (recordingId == null) {
            recordingId = "";
        }
        final String recordingState = CursorUtils.getString("NDVR_RECORDING_STATE", cursor);
        final String ndvrRecordingState = recordingState == null ? "" : recordingState;
        final String recordingSource = CursorUtils.getString("NDVR_RECORDING_SOURCE", cursor);
        final String ndvrRecordingSource = recordingSource == null ? "" : recordingSource;
        final String recordingType = CursorUtils.getString("NDVR_RECORDING_TYPE", cursor);
        final String ndvrRecordingType = recordingType == null ? "" : recordingType;
        final String channelTitle = CursorUtils.getString("CHANNEL_TITLE", cursor);
        final String channelTitleOrEmpty = channelTitle == null ? "" : channelTitle;
        final boolean isAdult = CursorUtils.getBoolean(cursor.getColumnIndex("IS_ADULT"), cursor);
        final boolean isSeries = CursorUtils.getBoolean(cursor.getColumnIndex("IS_SERIES"), cursor);
        final boolean isReplay = CursorUtils.getBoolean(cursor.getColumnIndex("IS_REPLAY"), cursor);
        final String title = CursorUtils.getString("TITLE", cursor);
        final String titleOrEmpty = title == null ? "" : title;
        final String secondaryTitle = CursorUtils.getString("SECONDARY_TITLE", cursor);
        final String secondaryTitleOrEmpty = secondaryTitle == null ? "" : secondaryTitle;
        final String posterUrl = CursorUtils.getString("POSTER_URL", cursor);
        final String posterUrlOrEmpty = posterUrl == null ? "" : posterUrl;
        final String imageUrlPortrait = CursorUtils.getString("IMAGE_URL_PORTRAIT", cursor);
        final String imageUrlPortraitOrEmpty = imageUrlPortrait == null ? "" : imageUrlPortrait;
        final String imageUrlLand = CursorUtils.getString("IMAGE_URL_LAND", cursor);
        final String imageUrlLandOrEmpty = imageUrlLand == null ? "" : imageUrlLand;
        final String boxCoverUrl = CursorUtils.getString("BOX_COVER_URL", cursor);
        final String boxCoverUrlOrEmpty = boxCoverUrl == null ? "" : boxCoverUrl;
        final long duration = CursorUtils.getLong("DURATION", cursor);
        final long recordingPadding = CursorUtils.getLong("STATION_RECORDING_PADDING_IN_MILLIS", cursor);
        final long latestStartTime = CursorUtils.getLong("LATEST_START_TIME", cursor);
        final String parentId = CursorUtils.getString("PARENT_ID", cursor);
        final String parentIdOrEmpty = parentId == null ? "" : parentId;
        final String mediaGroupId = CursorUtils.getString("MEDIA_GROUP_ID", cursor);
        final String mediaGroupIdOrEmpty = mediaGroupId == null ? "" : mediaGroupId;
        final String channelId = CursorUtils.getString("CHANNEL_ID", cursor);
        final String channelIdOrEmpty = channelId == null ? "" : channelId;
        final long startTime = CursorUtils.getLong("START_TIME", cursor);
        final long endTime = CursorUtils.getLong("END_TIME", cursor);
        final String providerTitle = CursorUtils.getString("PROVIDER_TITLE", cursor);
        final String providerTitleOrEmpty = providerTitle == null ? "" : providerTitle;
        final long expiration = CursorUtils.getLong("EXPIRATION", cursor);
        final int episodesCount = CursorUtils.getInt("EPISODE_COUNT_IN_SERIES", cursor);
        final String seasonNumber = CursorUtils.getString("SEASON_NUMBER", cursor);
        final String seasonNumberOrEmpty = seasonNumber == null ? "" : seasonNumber;
        final String episodeNumber = CursorUtils.getString("EPISODE_NUMBER", cursor);
        final String episodeNumberOrEmpty = episodeNumber == null ? "" : episodeNumber;
        // Recordings are treated as go-playable at this stage, and fromCursor later overrides the
        // flag from blackout and box-only rules. Other types take the flag from
        // SharedSQLKt.isGoPlayable on the row.
        final boolean isGoPlayable = savedType != SavedType.RECORDING ? SharedSQLKt.isGoPlayable(cursor) : true;
        final long serverTime = clockService.getLastSyncTime();
        // The time details pair the last sync time with the row's start and end, so the replay
        // policy judges the listing against the synced time.
        final ListingTimeDetails listingTimeDetails = new ListingTimeDetails(serverTime, startTime, endTime);
        final int drateRenEnabled = CursorUtils.getInt("STATION_REPLAY_TV_ENABLED", cursor);
        // Integer flags count as true only when equal to 1; a STATION_REPLAY_TV_ENABLED of 2 gives
        // false. The availability windows and offsets are passed as nullable longs.
        final ReplayAvailabilityData replayAvailabilityData = new ReplayAvailabilityData(drateRenEnabled == 1,
                CursorUtils.getNullableLong("STATION_REPLAY_AVAILABILITY", cursor),
                CursorUtils.getNullableLong("STATION_STARTOVER_AVAILABILITY", cursor),
                CursorUtils.getNullableLong("STATION_REPLAY_TV_VOSDAL_AVAILABILITY", cursor),
                CursorUtils.getInt("REPLAY_TV_AVAILABLE", cursor) == 1,
                ReplaySource.getByValue(CursorUtils.getString("REPLAY_SOURCE", cursor)),
                CursorUtils.getNullableLong("LISTING_REPLAY_TV_VOD_START_OFFSET", cursor),
                CursorUtils.getNullableLong("LISTING_REPLAY_TV_VOD_END_OFFSET", cursor));
        ReplayIcon replayIcon = replayModel.getReplayIcon(listingTimeDetails, replayAvailabilityData);
        // Without a listing id the policy's answer is discarded. The icon then falls back to
        // NORMAL when IS_REPLAY is true and NONE otherwise.
        if (!StringUtils.isNotEmpty(listingId)) {
            replayIcon = isReplay ? ReplayIcon.NORMAL : ReplayIcon.NONE;
        }
        // With a passed bookmark, lastUpdated and the bookmark used for progress come from it.
        // Otherwise a bookmark is looked up by saved type and lastUpdated is read from the row's
        // LAST_UPDATE column.
        long lastUpdated;
        if (bookmarksModel != null) {
            lastUpdated = bookmarksModel.lastUpdated;
        } else {
            if (savedType == SavedType.RECORDING) {
                rf0.Intrinsics.C(bookmarksModelFactory, "bookmarksModelFactory");
                rf0.Intrinsics.C(recordingId, "recordingId");
                Object result;
                // Any Throwable from the recording lookup is caught here and handed to nc0.a.d0 as
                // the result, so a failing fetch does not leave this method.
                try {
                    result = bookmarksModelFactory.fetchItemBySlug(recordingId).execute();
                } catch (Throwable e) {
                    result = nc0.a.d0(e);
                }
                final Throwable error = ff0.f.V(result);
                if (error != null) {
                    final String message = rf0.Intrinsics.stringPlus("getCachedRecordingBookmark ", error.getMessage());
                    if (message != null) {
                        message.length();
                    }
                    // a failed lookup falls back to an empty bookmark
                    result = new Bookmark(null, 0L, 0L, false, 0L, false, null, 0, 255);
                }
                bookmark = (Bookmark) result;
            } else if (savedType == SavedType.RENTED) {
                rf0.Intrinsics.C(bookmarksModelFactory, "bookmarksModelFactory");
                rf0.Intrinsics.C(mediaItemId, "mediaItemId");
                Object result;
                try {
                    result = bookmarksModelFactory.findItemByTitle(mediaItemId).execute();
                } catch (Throwable e) {
                    result = nc0.a.d0(e);
                }
                final Throwable error = ff0.f.V(result);
                if (error != null) {
                    final String message = rf0.Intrinsics.stringPlus("getRentBookmark ", error.getMessage());
                    if (message != null) {
                        message.length();
                    }
                    result = new Bookmark(null, 0L, 0L, false, 0L, false, null, 0, 255);
                }
                bookmark = (Bookmark) result;
            } else {
                // Every other saved type goes through AppUtils.getBookmarkForReplay with both ids.
                // Its icon argument comes only from IS_REPLAY, not from the policy-computed
                // replayIcon above.
                bookmark = AppUtils.getBookmarkForReplay(bookmarksModelFactory, isReplay ? ReplayIcon.NORMAL : ReplayIcon.NONE, mediaItemId, listingId);
            }
            lastUpdated = CursorUtils.getLong("LAST_UPDATE", cursor);
        }
        // The second element of the formatted pair becomes the airing date text; a null pair gives
        // an empty string when it is assigned.
        final kotlin.Pair<Integer, String> airingDateRange = new BroadcastTimeRange(0, 0, false).format(startTime, endTime);
        final int progress = new PlaybackProgressCalculator().calculateProgressPercent(bookmark, duration, recordingPadding);
        // Starting from defaultBuilder supplies the price, currency, entitlement and
        // playback-offset fields this method never sets. The cast relies on defaultBuilder
        // returning a SavedItemData.SavedItemBuilder.
        final SavedItemData.SavedItemBuilder defaultBuilder = (SavedItemData.SavedItemBuilder) SavedContentItem.defaultBuilder();
        defaultBuilder.mediaItemId = mediaItemId;
        defaultBuilder.listingId = listingId;
        defaultBuilder.ldvrRecordingId = ldvrRecordingId;
        defaultBuilder.cpeId = cpeId;
        defaultBuilder.ndvrRecordingId = recordingId;
        defaultBuilder.ndvrRecordingState = ndvrRecordingState;
        defaultBuilder.ndvrRecordingSource = ndvrRecordingSource;
        defaultBuilder.ndvrRecordingType = ndvrRecordingType;
        defaultBuilder.channelId = channelIdOrEmpty;
        defaultBuilder.channelTitle = channelTitleOrEmpty;
        defaultBuilder.setAdult(isAdult);
        defaultBuilder.setReplayIcon(replayIcon);
        defaultBuilder.setSeries(isSeries);
        defaultBuilder.setTitle(titleOrEmpty);
        defaultBuilder.startTime = startTime;
        defaultBuilder.endTime = endTime;
        defaultBuilder.secondaryTitle = secondaryTitleOrEmpty;
        defaultBuilder.posterUrl = posterUrlOrEmpty;
        defaultBuilder.boxCoverUrl = boxCoverUrlOrEmpty;
        defaultBuilder.imageUrlPortrait = imageUrlPortraitOrEmpty;
        defaultBuilder.imageUrlLand = imageUrlLandOrEmpty;
        defaultBuilder.setProgress(progress);
        // hasBookmark follows the bookmark's isCompleted flag, and a null bookmark gives position
        // 0 and hasBookmark false.
        defaultBuilder.setHasBookmark(bookmark != null && bookmark.isCompleted);
        defaultBuilder.setBookmarkPosition(bookmark == null ? 0L : bookmark.offsetMillis);
        defaultBuilder.setDuration(duration);
        defaultBuilder.latestBroadcastStartTime = latestStartTime;
        defaultBuilder.parentId = parentIdOrEmpty;
        defaultBuilder.mediaGroupId = mediaGroupIdOrEmpty;
        defaultBuilder.providerTitle = providerTitleOrEmpty;
        defaultBuilder.setExpiration(expiration);
        // Content type 1 marks replay rows and 2 everything else, decided only by IS_REPLAY.
        defaultBuilder.setContentType(!isReplay ? 2 : 1);
        defaultBuilder.setEpisodesCount(episodesCount);
        defaultBuilder.setLastUpdated(lastUpdated);
        defaultBuilder.setRecordingPadding(recordingPadding);
        defaultBuilder.setEpisodeNumber(episodeNumberOrEmpty);
        defaultBuilder.setSeasonNumber(seasonNumberOrEmpty);
        defaultBuilder.airingDate = airingDateRange != null ? airingDateRange.getSecond() : "";
        defaultBuilder.setGoPlayable(isGoPlayable);
        // The bookmarked flag is set false here whatever the row holds.
        defaultBuilder.setBookmarked(false);
        return defaultBuilder;
    }
    
    /**
     * Presets the fields builderFromCursor does not read from the row: empty entitlement state,
     * price and currency, zero playback offset, playable and entitled true, not a box set, and est
     * false. builderFromCursor later overwrites the bookmark position, bookmarked flag, replay
     * icon and go-playable flag set here.
     */
    public static SavedContentItemBuilder defaultBuilder() {
        final SavedItemData.SavedItemBuilder savedItemBuilder = new SavedItemData.SavedItemBuilder();
        ((SavedItemData.SavedItemBuilder) savedItemBuilder).setEntitlementState("");
        savedItemBuilder.setPrice("");
        savedItemBuilder.setCurrency("");
        savedItemBuilder.setPlaybackOffset(0L);
        savedItemBuilder.setPlayable(true);
        ((SavedItemData.SavedItemBuilder) savedItemBuilder).setEntitled(true);
        savedItemBuilder.setBookmarkPosition(0L);
        savedItemBuilder.setBookmarked(false);
        savedItemBuilder.setReplayIcon(ReplayIcon.NONE);
        savedItemBuilder.setGoPlayable(true);
        savedItemBuilder.setBoxSet(false);
        savedItemBuilder.est = Boolean.FALSE;
        return savedItemBuilder;
    }
    
    /**
     * Returns null when the cursor is empty or cannot move to its first row, and for a recording
     * the user is not entitled to. Otherwise it builds an item from the first row only. The
     * finally block closes the cursor on every exit, including the null returns and any exception,
     * so the cursor must not be read after this call.
     */
    public static ISavedModel.ISavedItem fromCursor(final Cursor cursor, final SavedType savedType, final Bookmark bookmarksModel, final PermissionChecker applicationSettingsModel, final ItemService bookmarksModelFactory, final ReplayAvailabilityPolicy replayModel, final ClockService clockService) {
        try {
            if (CursorUtils.isEmpty(cursor) || !cursor.moveToFirst()) {
                return null;
            }
            else {
                final SavedContentItemBuilder builderFromCursor = SavedContentItem.builderFromCursor(cursor, bookmarksModel, bookmarksModelFactory, savedType, replayModel, clockService);
                builderFromCursor.setSavedType(savedType);
                // Only recordings get the extra entitlement pass. Other types keep the playable
                // and entitled values from defaultBuilder.
                if (savedType == SavedType.RECORDING) {
                    final boolean playableRecordingState = RecordingState.resolveBy(CursorUtils.getString("NDVR_RECORDING_STATE", cursor)).isPlayableRecordingState();
                    final Boolean nullableBooleanByName = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_STATION_ENTITLED");
                    final boolean isBlackedOut = CursorUtils.getBoolean(cursor.getColumnIndex("IS_BLACKED_OUT"), cursor);
                    final boolean isRestricted = CursorUtils.getBoolean(cursor.getColumnIndex("IS_RESTRICTED"), cursor);
                    final RecordingResolution parseString = RecordingResolution.parseString(CursorUtils.getString("RESOLUTION", cursor));
                    // Subscribed users keep the recording: the restriction model is built with
                    // restricted false and the row's resolution, and playability follows the
                    // recording state. Go-playable is the inverse of IS_BLACKED_OUT, so a
                    // blacked-out recording gives false.
                    if (applicationSettingsModel.isSubscribed()) {
                        ((SavedItemData.SavedItemBuilder) builderFromCursor).recordingRestrictionModel = new RecordingRestrictionModel(isBlackedOut, false, parseString, true, isBlackedOut);
                        builderFromCursor.setPlayable(playableRecordingState);
                        builderFromCursor.setEntitled(true);
                        builderFromCursor.setGoPlayable(isBlackedOut ^ true);
                    }
                    else {
                        // An explicit false in IS_STATION_ENTITLED drops the item; a null value
                        // lets it through to the restriction check.
                        if (nullableBooleanByName != null && !nullableBooleanByName) {
                            return null;
                        }
                        final RecordingRestrictionModel applicationSettings = new RecordingRestrictionModel(isBlackedOut, isRestricted, parseString);
                        // The restriction model is built from blackout, restriction and
                        // resolution. When it reports not entitled, the item is dropped by
                        // returning null rather than being listed as disabled.
                        if (!applicationSettings.isEntitled()) {
                            return null;
                        }
                        ((SavedItemData.SavedItemBuilder) builderFromCursor).recordingRestrictionModel = applicationSettings;
                        // A box-only recording stays listed but is neither playable nor
                        // go-playable. For example, a playable state that is entitled and box-only
                        // gives playable false and go-playable false.
                        builderFromCursor.setPlayable(playableRecordingState && applicationSettings.isEntitled() && !applicationSettings.isBoxOnly());
                        builderFromCursor.setEntitled(true);
                        builderFromCursor.setGoPlayable(true ^ applicationSettings.isBoxOnly());
                    }
                }
                // build() runs before the finally block closes the cursor, so every column read
                // above happens while the cursor is still open.
                return builderFromCursor.build();
            }
        }
        finally {
            CursorUtils.close(cursor);
        }
    }

    public abstract SavedContentItemBuilder toBuilder();
    
    /**
     * Each setter returns the builder so calls can be chained. The static methods above also cast
     * to SavedItemData.SavedItemBuilder to set fields that have no setter here.
     */
    public abstract static class SavedContentItemBuilder
    {
        public abstract SavedContentItem build();
        
        public abstract SavedContentItemBuilder setAdult(final boolean p0);
        
        public abstract SavedContentItemBuilder setBookmarkPosition(final long p0);
        
        public abstract SavedContentItemBuilder setBookmarked(final boolean p0);
        
        public abstract SavedContentItemBuilder setContentType(final int p0);
        
        public abstract SavedContentItemBuilder setDuration(final long p0);
        
        public abstract SavedContentItemBuilder setEntitled(final boolean p0);
        
        public abstract SavedContentItemBuilder setEpisodeNumber(final String p0);
        
        public abstract SavedContentItemBuilder setExpiration(final long p0);
        
        public abstract SavedContentItemBuilder setGoPlayable(final boolean p0);
        
        public abstract SavedContentItemBuilder setHasBookmark(final boolean p0);
        
        public abstract SavedContentItemBuilder setLastUpdated(final long p0);
        
        public abstract SavedContentItemBuilder setPlayable(final boolean p0);
        
        public abstract SavedContentItemBuilder setPlaybackOffset(final long p0);
        
        public abstract SavedContentItemBuilder setProgress(final int p0);
        
        public abstract SavedContentItemBuilder setRecordingPadding(final long p0);
        
        public abstract SavedContentItemBuilder setReplayIcon(final ReplayIcon p0);
        
        public abstract SavedContentItemBuilder setSavedType(final SavedType p0);
        
        public abstract SavedContentItemBuilder setSeasonNumber(final String p0);
        
        public abstract SavedContentItemBuilder setSeries(final boolean p0);
        
        public abstract SavedContentItemBuilder setTitle(final String p0);
    }
}
