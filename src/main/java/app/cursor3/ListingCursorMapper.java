/*
 * Maps one cursor row of a watch-list listings query to a WatchListItem. Column positions come
 * from the injected ColumnIndices, and each value is read with a nullable getter and given a
 * default where the item needs a primitive. Replay columns from the same row feed the
 * ReplayAvailabilityPolicy, whose icon selects a bookmark from ItemService, and that bookmark
 * drives the progress percentage. The mapper keeps no per-row state, so one instance can serve
 * every row, for example as the row mapper of a CursorListMapper.
 */
package app.cursor3;

import android.database.Cursor;

import app.bookmarks.model.Bookmark;
import app.util.CommonExtensionsKt;
import app.functional2.Function1;
import app.errors.text.AppUtils;
import app.kotlin.internal.Intrinsics;
import itemrepository.ItemService;
import app.player.position.PlaybackProgressCalculator;
import app.replay3.ReplayAvailabilityPolicy;
import time.ClockService;
import watchlist.WatchListItem;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityDataIndexHolder;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityDataMapper;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

public final class ListingCursorMapper implements Function1 {
    public final ItemService bookmarksFactory;
    public final ReplayAvailabilityPolicy listingReplayRule;

    public final WatchListListingsQuery.ColumnIndices columns;

    public final ClockService serverTime;

    /**
     * All four collaborators are required; a null argument fails the not-null check before any
     * field is assigned.
     */
    public ListingCursorMapper(ItemService bookmarksModelFactory, ReplayAvailabilityPolicy listingReplayRule, WatchListListingsQuery.ColumnIndices holder, ClockService serverTime) {
        Intrinsics.checkNotNullParameter(bookmarksModelFactory, "bookmarksModelFactory");
        Intrinsics.checkNotNullParameter(listingReplayRule, "listingReplayRule");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(serverTime, "serverTime");
        this.bookmarksFactory = bookmarksModelFactory;
        this.listingReplayRule = listingReplayRule;
        this.columns = holder;
        this.serverTime = serverTime;
    }

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        // A missing duration becomes 0, and the progress calculation receives that same 0.
        Long duration = CommonExtensionsKt.getNullableLong(cursor, columns.durationInMillis);
        long durationInMillis = duration == null ? 0L : duration.longValue();
        Long endTime = CommonExtensionsKt.getNullableLong(cursor, columns.endTime);
        Long expirationDate = CommonExtensionsKt.getNullableLong(cursor, columns.expirationDate);
        long expirationDateMillis = expirationDate == null ? 0L : expirationDate.longValue();
        String imageUrl = CommonExtensionsKt.getNullableString(cursor, columns.imageUrlPortrait);
        Integer isAdult = CommonExtensionsKt.getNullableInt(cursor, columns.isAdult);
        // Only a stored value of exactly 1 counts as adult; null, 0 or any other value gives
        // false.
        boolean adult = isAdult != null && isAdult.intValue() == 1;
        String listingId = CommonExtensionsKt.getNullableString(cursor, columns.listingId);
        String url = CommonExtensionsKt.getNullableString(cursor, columns.url);
        Integer position = CommonExtensionsKt.getNullableInt(cursor, columns.position);
        // Position defaults to 0 when the column is null.
        int positionValue = position != null ? position.intValue() : 0;
        String providerTitle = CommonExtensionsKt.getNullableString(cursor, columns.providerTitle);
        String realId = CommonExtensionsKt.getNullableString(cursor, columns.realId);
        Long startTime = CommonExtensionsKt.getNullableLong(cursor, columns.startTime);
        Long recordingPaddingMillis = CommonExtensionsKt.getNullableLong(cursor, columns.recordingPaddingMillis);
        // A null padding is treated as no padding, 0 ms.
        long padding = recordingPaddingMillis == null ? 0L : recordingPaddingMillis.longValue();
        String title = CommonExtensionsKt.getNullableString(cursor, columns.title);
        String mergedId = CommonExtensionsKt.getNullableString(cursor, columns.mergedId);
        boolean goPlayable = SharedSQLKt.isGoPlayable(cursor);
        // Start and end fall back to 0 here, while the nullable originals go to the item
        // unchanged, so a null time reaches the policy as 0 but the item as null.
        ListingTimeDetails timeDetails = new ListingTimeDetails(serverTime.getLastSyncTime(), startTime == null ? 0L : startTime.longValue(), endTime == null ? 0L : endTime.longValue());
        // The mapper is built from this row's replay and station column indices and reads them at
        // the cursor's current position.
        ReplayAvailabilityData replayData = new ReplayAvailabilityDataMapper(new ReplayAvailabilityDataIndexHolder(columns.isDrateRen, columns.stationDrateRenEnabled, columns.stationReplayAvailability, columns.stationStartoverAvailability, columns.stationDrateRenVosdalAvailability, columns.replaySource, columns.drateRenVodStartOffset, columns.drateRenVodEndOffset)).invoke(cursor);
        ReplayIcon evaluate = listingReplayRule.getReplayIcon(timeDetails, replayData);
        // The lookup uses the chosen icon with both the real id and the listing id; the bookmark
        // is stored in the item and also feeds the progress calculation.
        Bookmark bookmarkForReplay = AppUtils.getBookmarkForReplay(bookmarksFactory, evaluate, realId, listingId);
        PlaybackProgressCalculator playbackProgressCalculator = new PlaybackProgressCalculator();
        Bookmark bookmarkForProgress = bookmarkForReplay;
        // Progress comes from that bookmark measured against the defaulted duration and padding.
        int progressPercent = playbackProgressCalculator.calculateProgressPercent(bookmarkForProgress, durationInMillis, padding);
        // The remaining arguments are the same constants for every row, including an empty string,
        // several false flags and nulls, and the final two int arguments.
        return new WatchListItem(Long.valueOf(durationInMillis), Long.valueOf(padding), startTime, endTime, evaluate, true, null, listingId, realId, bookmarkForReplay, "", false, title, 0, Long.valueOf(expirationDateMillis), providerTitle, url, adult, imageUrl, positionValue, false, progressPercent, false, null, false, null, 0L, null, null, null, goPlayable, false, mergedId, null, -1076887488, 2);
    }
}
