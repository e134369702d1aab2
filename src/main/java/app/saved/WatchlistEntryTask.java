package app.saved;

import app.bookmarks.model.Bookmark;
import app.cursor2.CursorWrapper2;
import app.format.DateFormatter;
import app.format.DateTimeFormatting;
import app.player.position.PlaybackProgressCalculator;
import app.profiles2.ProfileManager;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.watchlist.ContentType2;
import app.watchlist.ProductType;
import app.watchlist.WatchedState;
import app.watchlist.WatchlistFetchTask;
import channel.ChannelTitleLoader;
import di.inject.DependencyResolver;
import functional.Lazy;
import app.profiles2.TeltaRel2;

import com.ralrevex.orionandroid.dbentities.vp.VPWatchlistEntry;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.model.yourstuff.SavedType;

/**
 * The top entry of the active profile's watchlist (fetched as the watchlist screen fetches it) as a
 * saved item; null without an active profile or an entry.
 */
public final class WatchlistEntryTask extends ThrowingTask<ISavedModel.ISavedItem> {
    public final Lazy<ProfileManager> profileManager = DependencyResolver.inject(ProfileManager.class, null, null, 6);
    public final Lazy<DateTimeFormatting> formatting = DependencyResolver.inject(DateTimeFormatting.class, null, null, 6);

    @Override
    public ISavedModel.ISavedItem executeChecked() throws Exception {
        TeltaRel2 profile = profileManager.getValue().getActiveProfile();
        if (profile == null) {
            return null;
        }
        new WatchlistFetchTask(profile.profileId, profile.isSharedProfile).runIfEnabled();
        Query query = CursorUtils.query();
        query.table = VPWatchlistEntry.TABLE;
        query.orderByAsc(VPWatchlistEntry.POSITION).limit(1);
        CursorWrapper2 cursor = query.first();
        if (cursor == null) {
            return null;
        }
        try {
            String type = CommonExtensionsKt.getNullableStringByName(cursor, VPWatchlistEntry.TYPE);
            boolean isSeries = ContentType2.SERIES.getLabel().equals(type);
            boolean isReplay = ContentType2.REPLAY.getLabel().equals(type);
            String seriesId = CommonExtensionsKt.getNullableStringByName(cursor, VPWatchlistEntry.SERIES_ID);
            String viewedState = CommonExtensionsKt.getNullableStringByName(cursor, VPWatchlistEntry.VIEWED_STATE);
            // Watched state counts only for entries outside a series.
            boolean noSeries = seriesId == null || seriesId.isEmpty();
            long duration = CursorUtils.getLong(VPWatchlistEntry.DURATION_IN_SECONDS, cursor, 0L) * 1000L;
            long offset = CursorUtils.getLong(VPWatchlistEntry.BOOKMARK, cursor, 0L) * 1000L;
            Bookmark bookmark = new Bookmark("", 0L, offset, noSeries && WatchedState.PARTIALLY_WATCHED.getState().equals(viewedState),
                    duration, noSeries && WatchedState.FULLY_WATCHED.getState().equals(viewedState), "unknown", 0);
            long broadcastStart = CursorUtils.getLong(VPWatchlistEntry.EARLIEST_BROADCAST_START_TIME, cursor, -1L);
            SavedItemData.SavedItemBuilder builder = (SavedItemData.SavedItemBuilder) SavedContentItem.defaultBuilder();
            builder.setSavedType(SavedType.WATCHLIST);
            builder.setSeries(isSeries);
            builder.setAdult(Boolean.TRUE.equals(CommonExtensionsKt.getNullableBooleanByName(cursor, VPWatchlistEntry.IS_ADULT)));
            builder.setTitle(CommonExtensionsKt.getNullableStringByName(cursor, VPWatchlistEntry.TITLE));
            builder.imageUrlPortrait = CommonExtensionsKt.getNullableStringByName(cursor, VPWatchlistEntry.IMAGE_URL_PORTRAIT);
            builder.setRecordingPadding(0L);
            builder.setProgress(new PlaybackProgressCalculator().calculateProgressPercent(bookmark, duration, 0L));
            builder.setContentType(isReplay ? 1 : 2);
            builder.latestBroadcastStartTime = broadcastStart;
            // Assets play their own id, series their most relevant episode.
            builder.mediaItemId = ContentType2.ASSET.getLabel().equals(type) ? CommonExtensionsKt.getNullableStringByName(cursor, VPWatchlistEntry.ID)
                    : isSeries ? CommonExtensionsKt.getNullableStringByName(cursor, VPWatchlistEntry.MOST_RELEVANT_EPISODE) : null;
            builder.listingId = CommonExtensionsKt.getNullableStringByName(cursor, VPWatchlistEntry.LISTING_ID);
            builder.mediaGroupId = seriesId;
            builder.setEpisodesCount(0);
            builder.setExpiration(CursorUtils.getLong(VPWatchlistEntry.EXPIRATION_DATE, cursor, 0L));
            builder.setLastUpdated(CursorUtils.getLong(VPWatchlistEntry.ADDED_DATE, cursor, 0L));
            builder.setSeasonNumber(String.valueOf(CursorUtils.getLong(VPWatchlistEntry.SEASON_NUMBER, cursor, 0L)));
            builder.setEpisodeNumber(String.valueOf(CursorUtils.getLong(VPWatchlistEntry.EPISODE_NUMBER, cursor, 0L)));
            builder.setDuration(duration);
            builder.setBookmarkPosition(offset);
            builder.setHasBookmark(bookmark.isCompleted);
            builder.setBookmarked(ProductType.TVOD.getLabel().equals(CommonExtensionsKt.getNullableStringByName(cursor, VPWatchlistEntry.PRODUCT_TYPE)));
            builder.setPrice(CommonExtensionsKt.getNullableStringByName(cursor, VPWatchlistEntry.PRICE));
            builder.setEntitlementState(CommonExtensionsKt.getNullableStringByName(cursor, VPWatchlistEntry.ENTITLEMENT_STATE));
            builder.setPlaybackOffset(CursorUtils.getLong(VPWatchlistEntry.ENTITLEMENT_END, cursor, 0L));
            builder.setCurrency(CommonExtensionsKt.getNullableStringByName(cursor, VPWatchlistEntry.CURRENCY));
            builder.providerTitle = (String) new ChannelTitleLoader(CommonExtensionsKt.getNullableStringByName(cursor, VPWatchlistEntry.CHANNEL_ID)).execute();
            DateFormatter format = formatting.getValue().createFormat("dd MMM, HH:mm");
            builder.airingDate = broadcastStart > 0L ? format.format(broadcastStart) : "";
            return builder.build();
        } finally {
            CursorUtils.close(cursor);
        }
    }
}
