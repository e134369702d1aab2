/*
 * Turns either a queued download asset or the current row of a database cursor into an immutable
 * SavedItem for the recordings and downloads list. Both paths start from builder() defaults, use a
 * bookmark (passed in or fetched through the cached bookmark call) and derive progress from that
 * bookmark, the duration in milliseconds and the station recording padding. fromCursorAndType
 * reads the first row, stamps the SavedType, applies recording playback restrictions and always
 * closes the cursor. withBookmarkProgress later refreshes only progress and watched state on an
 * existing item by copying it through toBuilder().
 */
package com.ralrevex.orionandroid.viewmodel.yourstuff;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.google.auto.value.AutoValue;
import com.ralrevex.orionandroid.bookmarks.extensions.BookMarkKt;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.componentprovider.viewmodel.IBookmarksModelFactory;
import com.ralrevex.orionandroid.extensions.CursorKt;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.model.yourstuff.SavedType;
import com.ralrevex.orionandroid.viewmodel.bookmarks.model.BookmarkModel;
import com.ralrevex.orionandroid.viewmodel.bookmarks.model.BookmarkRequestBundle;
import com.ralrevex.orionandroid.viewmodel.offline.IQueuedAsset;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;
import com.ralrevex.orionandroid.viewmodel.titlecard.AiringDateFormatter;

/**
 * One Item which should be displayed in Recordings/Downloads list
 * This Item should contain all fields which is necessary, also we should map all fields from Db and API
 * Always have in mind Downloads and Recordings both.
 *
 * (Recordings -- also contains adult content)
 */
@AutoValue
public abstract class SavedItem implements ISavedModel.ISavedItem {

    /**
     * Defaults mean an item counts as available, playable, not box-only, with no entitlement data,
     * zero offset and not TVOD unless a caller overrides them. Recording restrictions in
     * fromCursorAndType rely on these defaults for downloads and NDVR items, which never set
     * available or boxOnly.
     */
    public static Builder builder() {
        return new AutoValue_SavedItem.Builder()
                .setEntitlementState("")
                .setPrice("")
                .setCurrency("")
                .setEntitlementEnd(0L)
                .setPlaybackAvailable(true)
                .setBoxOnly(false)
                .setAvailable(true)
                .setOffset(0L)
                .setTvod(false);
    }

    /**
     * Returns an unbuilt Builder so callers can still adjust fields before build(). For a replay
     * download the asset id is treated as a listing id, otherwise as a media item id, so exactly
     * one of the two ids is null.
     */
    public static SavedItem.Builder fromQueuedAsset(IQueuedAsset asset) {
        boolean isDownloadReplay = asset.isReplay();
        String mediaItemId = isDownloadReplay ? null : asset.getId();
        String listingId = isDownloadReplay ? asset.getId() : null;

        //reload bookmark. Read from cache if possible
        IBookmark bookmark = fetchBookmark(isDownloadReplay, mediaItemId, listingId);

        // Asset durations are in seconds while progress and padding are in milliseconds, e.g. 2700
        // s becomes 2,700,000 ms; skipping the conversion would make progress a thousand times too
        // large.
        long duration = asset.getDuration() * 1000L; // Asset have durations in seconds not in ms.
        long station_padding = asset.getStationRecordingPaddingInMillis();
        int progress = BookMarkKt.getProgress(bookmark, duration, station_padding);

        // Item type is 1 for replays and 2 otherwise, matching fromCursor. A download counts as a
        // series only when it is neither a movie nor a replay, its episode count is fixed at 0 and
        // the download completion time serves as the last update.
        return SavedItem.builder()
                .setMediaItemId(mediaItemId)
                .setListingId(listingId)

                .setType(SavedType.DOWNLOAD)

                .setSeries(!asset.isMovie() && !isDownloadReplay)
                .setAdult(asset.isAdultContent())
                .setReplay(isDownloadReplay)
                .setTitle(asset.getTitle())

                .setItemType(isDownloadReplay ? 1 : 2)

                .setImageUrlPortrait(asset.getImageUrlPortrait())
                .setImageUrlLand(asset.getImageUrlLand())
                .setPosterUrl(asset.getImageUrl())

                .setEpisodesCount(0)
                .setProviderTitle(asset.getProviderTitle())

                .setParentId(asset.getParentId())
                .setMediaGroupId(asset.getMediaGroupId())
                .setExpirationDate(asset.getExpirationTime())

                .setSeriesNumber(asset.getSeasonNumber())
                .setProgress(progress)
                .setSeriesEpisodeNumber(asset.getEpisodeNumber())
                .setLastUpdate(asset.getCompletionTime())

                .setWatched(bookmark != null && bookmark.isCompleted())
                .setDuration(duration)
                .setOffset(bookmark == null ? 0 : bookmark.getOffset())
                .setStationRecordingPaddingInMillis(station_padding)

                .setTvod(false);
    }

    /**
     * Runs the cached view-state bookmark call synchronously via execute(). Replays are looked up
     * as bookmark type 1 by listing id, everything else as type 0 by media item id. The factory
     * implementation is chosen by the HorizonConfig flag.
     */
    private static IBookmark fetchBookmark(boolean isDownloadReplay, String mediaItemId, String listingId) {
        try {
            BookmarkRequestBundle bundle = BookmarkRequestBundle.builder()
                    .setBookmarkType(isDownloadReplay ? 1 : 0)
                    .setItemId(isDownloadReplay ? listingId : mediaItemId)
                    .build();
            // The result is cast to IBookmark, so a call returning another type fails here and
            // lands in the catch block.
            return (IBookmark) IBookmarksModelFactory.Impl.get(HorizonConfig.getInstance().isVPBookmarksAvailable())
                    .getCachedViewStateBookmarkCall(bundle).execute();
        } catch (Exception ignore) {
            // Any exception, including a failed cast or network or cache error, yields an empty
            // bookmark instead of propagating, so building a list item never fails because of
            // bookmark loading.
            return BookmarkModel.getEmptyBookmarkBuilder().build();
        }
    }

    /**
     * Reads the row the cursor currently points at and does not move or close it;
     * fromCursorAndType handles positioning and closing. When savedBookmark is null a bookmark is
     * fetched for this row.
     */
    public static SavedItem.Builder fromCursor(Cursor cursor, IBookmark savedBookmark) {
        String mediaItemId = CursorUtils.getSafeString("MEDIA_ITEM_ID", cursor);
        String listingId = CursorUtils.getSafeString("LISTING_ID", cursor);
        String ldvrRecordingId = CursorUtils.getString("LDVR_ID", cursor);
        String cpeId = CursorUtils.getString("CPE_ID", cursor);

        String ndvrRecordingId = CursorUtils.getSafeString("NDVR_RECORDING_ID", cursor);
        String ndvrRecordingState = CursorUtils.getSafeString("NDVR_RECORDING_STATE", cursor);
        String ndvrRecordingSource = CursorUtils.getSafeString("NDVR_RECORDING_SOURCE", cursor);
        String ndvrRecordingType = CursorUtils.getSafeString("NDVR_RECORDING_TYPE", cursor);

        String channelTitle = CursorUtils.getSafeString("CHANNEL_TITLE", cursor);
        boolean isAdult = CursorUtils.getBoolean("IS_ADULT", cursor);
        boolean isSeries = CursorUtils.getBoolean("IS_SERIES", cursor);

        boolean isReplay = CursorUtils.getBoolean("IS_REPLAY", cursor);

        String title = CursorUtils.getSafeString("TITLE", cursor);
        String secondaryTitle = CursorUtils.getSafeString("SECONDARY_TITLE", cursor);

        String posterUrl = CursorUtils.getSafeString("POSTER_URL", cursor);
        String imageUrlPortrait = CursorUtils.getSafeString("IMAGE_URL_PORTRAIT", cursor);
        String imageUrlLand = CursorUtils.getSafeString("IMAGE_URL_LAND", cursor);

        long duration = CursorUtils.getSafeLong("DURATION", cursor);
        long stationRecordingPaddingInMillis = CursorUtils.getSafeLong("STATION_RECORDING_PADDING_IN_MILLIS", cursor);
        long latestBroadcastStartTime = CursorUtils.getSafeLong("LATEST_START_TIME", cursor);
        String parentId = CursorUtils.getSafeString("PARENT_ID", cursor);
        String mediaGroupId = CursorUtils.getSafeString("MEDIA_GROUP_ID", cursor);

        String channelId = CursorUtils.getSafeString("CHANNEL_ID", cursor);
        long startTime = CursorUtils.getSafeLong("START_TIME", cursor);
        long endTime = CursorUtils.getSafeLong("END_TIME", cursor);
        String providerTitle = CursorUtils.getSafeString("PROVIDER_TITLE", cursor);

        long expirationDate = CursorUtils.getSafeLong("EXPIRATION", cursor);
        int episodeCountInSeries = CursorUtils.getSafeInt("EPISODE_COUNT_IN_SERIES", cursor);
        String seasonNumber = CursorUtils.getSafeString("SEASON_NUMBER", cursor);
        String seriesEpisodeNumber = CursorUtils.getSafeString("EPISODE_NUMBER", cursor);

        //read from cache should read very fast!
        IBookmark bookmark = savedBookmark;
        long lastUpdate;

        // A supplied bookmark wins for both progress and last update time. Only when none is given
        // is one fetched and the LAST_UPDATE column used instead, so the same row can sort
        // differently depending on the caller.
        if (bookmark != null) {
            lastUpdate = bookmark.getLastUpdated();
        } else {
            bookmark = fetchBookmark(isReplay, mediaItemId, listingId);
            lastUpdate = CursorUtils.getSafeLong("LAST_UPDATE", cursor);
        }

        // Only the second element of the formatted pair is kept as the airing date; a null pair
        // gives an empty string.
        Pair<String, String> airingDateFormatter = new AiringDateFormatter().formatAiringDate(startTime, endTime);
        // Progress uses the same duration and padding values that are stored on the item, so
        // withBookmarkProgress can later recompute it consistently.
        int progress = BookMarkKt.getProgress(bookmark, duration, stationRecordingPaddingInMillis);

        return SavedItem.builder()
                .setMediaItemId(mediaItemId)
                .setListingId(listingId)
                .setLdvrRecordingId(ldvrRecordingId)
                .setCpeId(cpeId)

                .setNdvrRecordingId(ndvrRecordingId)
                .setNdvrRecordingState(ndvrRecordingState)
                .setNdvrRecordingSource(ndvrRecordingSource)
                .setNdvrRecordingType(ndvrRecordingType)

                .setChannelId(channelId)
                .setChannelTitle(channelTitle)
                .setAdult(isAdult)
                .setReplay(isReplay)
                .setSeries(isSeries)

                .setTitle(title)
                .setStartTime(startTime)
                .setEndTime(endTime)
                .setSecondaryTitle(secondaryTitle)

                .setPosterUrl(posterUrl)
                .setImageUrlPortrait(imageUrlPortrait)
                .setImageUrlLand(imageUrlLand)

                .setProgress(progress)
                .setWatched(bookmark != null && bookmark.isCompleted())
                .setOffset(bookmark == null ? 0 : bookmark.getOffset())
                .setDuration(duration)
                .setLatestBroadcastStartTime(latestBroadcastStartTime)
                .setParentId(parentId)
                .setMediaGroupId(mediaGroupId)
                .setProviderTitle(providerTitle)

                .setExpirationDate(expirationDate)
                .setItemType(isReplay ? 1 : 2)
                .setEpisodesCount(episodeCountInSeries)
                .setLastUpdate(lastUpdate)
                .setStationRecordingPaddingInMillis(stationRecordingPaddingInMillis)

                .setSeriesEpisodeNumber(seriesEpisodeNumber)
                .setSeriesNumber(seasonNumber)
                .setAiringDate(airingDateFormatter != null ? airingDateFormatter.second : "")

                .setTvod(false);
    }

    /**
     * Casts to SavedItem, so it only works for items built by this class; any other ISavedItem
     * implementation throws ClassCastException. All fields except progress and watched are copied
     * unchanged, and a null bookmark marks the item as not watched.
     */
    static ISavedModel.ISavedItem withBookmarkProgress(ISavedModel.ISavedItem item, IBookmark bookmark) {
        SavedItem.Builder builder = ((SavedItem) item).toBuilder();

        long station_padding = item.getStationRecordingPaddingInMillis();
        return builder
                .setProgress(BookMarkKt.getProgress(bookmark, item.getDuration(), station_padding))
                .setWatched(bookmark != null && bookmark.isCompleted())
                .build();
    }

    /**
     * Returns null when the cursor is empty, has no first row, or is a recording whose station is
     * explicitly not entitled.
     */
    @Nullable
    static ISavedModel.ISavedItem fromCursorAndType(Cursor cursor, SavedType type, IBookmark savedBookmark) {
        try {
            // Moves to the first row, so only the first row of a multi-row cursor becomes an item.
            if (CursorUtils.isEmpty(cursor) || !cursor.moveToFirst()) {
                return null;
            }

            // fromCursor does not set the type, so it must be set here before build().
            final Builder builder = SavedItem.fromCursor(cursor, savedBookmark);
            builder.setType(type);

            // Only recordings get restriction handling; downloads keep the builder defaults.
            if (type == SavedType.RECORDING) {
                String state = CursorUtils.getString("NDVR_RECORDING_STATE", cursor);
                boolean canPlay = RecordingState.isPlayableState(state);

                //here we should calculate constrains
                if (IPermissionManager.Impl.get().hasPermissions("ndvr")) {
                    //set NDVR restrictions
                    builder.setPlaybackAvailable(canPlay);
                } else {
                    // A null value (missing or null column) is treated as entitled; only an
                    // explicit false drops the recording.
                    Boolean isStationEntitled = CursorKt.getBooleanOrNull(cursor, "IS_STATION_ENTITLED");
                    if (isStationEntitled != null && !isStationEntitled) {
                        //remove this Recording if we do not have entitlement.
                        return null;
                    }

                    //set LDVR restrictions
                    boolean isChannelBasedAuthorization = CursorUtils.getBoolean("IS_CHANNEL_BASED_AUTHORIZATION", cursor);
                    boolean isRestricted = CursorUtils.getBoolean("IS_RESTRICTED", cursor);
                    RecordingResolution resolution = RecordingResolution.parseString(CursorUtils.getString("RESOLUTION", cursor));
                    RecordingRestrictionModel restrictionModel = new RecordingRestrictionModel(isChannelBasedAuthorization, isRestricted, resolution);

                    //record can't be played if: not in playable state, not entitled, box only.
                    boolean isAvailable = canPlay && restrictionModel.isEntitled() && !restrictionModel.isBoxOnly();
                    builder.setPlaybackAvailable(isAvailable);
                    builder.setAvailable(restrictionModel.isEntitled());
                    builder.setBoxOnly(restrictionModel.isBoxOnly());
                }
            }

            return builder.build();
        } finally {
            // Runs on every exit, including the null returns and exceptions from fromCursor, so
            // the cursor must not be used by the caller afterwards.
            CursorUtils.close(cursor);
        }
    }

    /**
     * AutoValue generates this copy builder; withBookmarkProgress relies on it to keep every other
     * property unchanged.
     */
    abstract Builder toBuilder();

    /**
     * AutoValue generates the implementation; each setter returns the same builder for chaining,
     * and build() produces the immutable item.
     */
    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder setSeries(boolean isTvSeries);

        public abstract Builder setAdult(boolean isAdult);

        public abstract Builder setReplay(boolean isReplay);

        public abstract Builder setBoxOnly(boolean boxOnly);

        public abstract Builder setAvailable(boolean available);

        public abstract Builder setPlaybackAvailable(boolean playbackAvailable);

        public abstract Builder setTitle(String title);

        public abstract Builder setItemType(int itemType);

        public abstract Builder setImageUrlPortrait(String imageUrlPortrait);

        public abstract Builder setImageUrlLand(String imageUrlLand);

        public abstract Builder setPosterUrl(String posterUrl);

        public abstract Builder setProgress(int progress);

        public abstract Builder setMediaItemId(String mediaItemId);

        public abstract Builder setListingId(String listingId);

        public abstract Builder setLdvrRecordingId(String ldvrRecordingId);

        public abstract Builder setCpeId(String cpeId);

        public abstract Builder setNdvrRecordingId(String ndvrRecordingId);

        public abstract Builder setNdvrRecordingState(String ndvrRecordingState);

        public abstract Builder setNdvrRecordingSource(String ndvrRecordingSource);

        public abstract Builder setNdvrRecordingType(String ndvrRecordingType);

        public abstract Builder setExpirationDate(long expirationDate);

        public abstract Builder setParentId(String parentId);

        public abstract Builder setMediaGroupId(String mediaGroupId);

        public abstract Builder setProviderTitle(String providerTitle);

        public abstract Builder setEpisodesCount(int episodesCount);

        public abstract Builder setEntitlementState(String state);

        public abstract Builder setEntitlementEnd(long entitlementEndDate);

        public abstract Builder setPrice(String price);

        public abstract Builder setCurrency(String currency);

        public abstract Builder setSeriesEpisodeNumber(String seriesEpisodeNumber);

        public abstract Builder setSeriesNumber(String seriesNumber);

        public abstract Builder setDuration(long duration);

        public abstract Builder setChannelId(String channelId);

        public abstract Builder setChannelTitle(String channelTitle);

        /**
         * Start and end times take boxed Long values; fromCursor passes primitive longs, which
         * Java autoboxes.
         */
        public abstract Builder setStartTime(Long startTime);

        public abstract Builder setEndTime(Long endTime);

        public abstract Builder setOffset(long offset);

        public abstract Builder setWatched(boolean watched);

        public abstract Builder setType(SavedType type);

        /**
         * Also boxed; the cursor path passes a primitive long that falls back to the safe default
         * when the column is missing.
         */
        public abstract Builder setLatestBroadcastStartTime(Long latestBroadcastStartTime);

        public abstract Builder setStationRecordingPaddingInMillis(long recordingPaddingInMillis);

        public abstract Builder setSecondaryTitle(String secondaryTitle);

        public abstract Builder setAiringDate(String airingDate);

        public abstract Builder setLastUpdate(long lastUpdate);

        public abstract Builder setTvod(boolean isTvod);

        /**
         * Called by fromCursorAndType and withBookmarkProgress; the static factories return the
         * builder unbuilt.
         */
        public abstract SavedItem build();

    }
}
