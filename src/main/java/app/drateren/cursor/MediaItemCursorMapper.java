/*
 * Maps the current row of a media-item query cursor into a continue-watching item for a bookmark
 * of type 0. Progress comes from PlaybackProgressCalculator with the row's duration multiplied by
 * 1000 and zero padding. Text fields default to empty strings, the replay icon follows the
 * isDrateRen column, and no listing times or expiration date are set, while the last boolean is
 * always false. Column names must match MediaItem table columns and the PROVIDER_TITLE alias in
 * ReplayProgramSql.SELECT_MEDIA_ITEM_QUERY.
 */
package app.drateren.cursor;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.model.MediaItemType;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import app.bookmarks.model.Bookmark;
import app.player.position.PlaybackProgressCalculator;
import continuewatching2.ContinueWatchingItem;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class MediaItemCursorMapper implements Function1 {
    public final Bookmark bookmark;

    public MediaItemCursorMapper(Bookmark bookmark) {
        Intrinsics.checkNotNullParameter(bookmark, "bookmark");
        this.bookmark = bookmark;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Integer duration = CommonExtensionsKt.getNullableIntByName(cursor, "duration");
        // The duration is widened to long before multiplying by 1000, so a large int value cannot
        // overflow: 7200 gives 7,200,000, and null gives 0.
        int progressPercent = new PlaybackProgressCalculator().calculateProgressPercent(this.bookmark, ((long) (duration == null ? 0 : duration.intValue())) * 1000, 0L);
        Bookmark bookmark = this.bookmark;
        String itemId = bookmark.itemId;
        int type = bookmark.type;
        String mediaGroupId = CommonExtensionsKt.getNullableStringByName(cursor, "mediaGroupId");
        if (mediaGroupId == null) {
            mediaGroupId = "";
        }
        String title = CommonExtensionsKt.getNullableStringByName(cursor, "title");
        if (title == null) {
            title = "";
        }
        String secondaryTitle = CommonExtensionsKt.getNullableStringByName(cursor, "secondaryTitle");
        if (secondaryTitle == null) {
            secondaryTitle = "";
        }
        String image = CommonExtensionsKt.getNullableStringByName(cursor, "IMAGE");
        if (image == null) {
            image = "";
        }
        String imagePortrait = CommonExtensionsKt.getNullableStringByName(cursor, "IMAGE_PORTRAIT");
        if (imagePortrait == null) {
            imagePortrait = "";
        }
        String imageLand = CommonExtensionsKt.getNullableStringByName(cursor, "IMAGE_LAND");
        if (imageLand == null) {
            imageLand = "";
        }
        // The icon is NORMAL only when isDrateRen is stored as true; null or false gives NONE.
        ReplayIcon replayIcon = Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "isDrateRen"), Boolean.TRUE) ? ReplayIcon.NORMAL : ReplayIcon.NONE;
        boolean isAdult = Intrinsics.areEqual(CommonExtensionsKt.getNullableBooleanByName(cursor, "isAdult"), Boolean.TRUE);
        // Only an exact match with the EPISODE value marks an episode.
        boolean isEpisode = Intrinsics.areEqual(CommonExtensionsKt.getNullableStringByName(cursor, "mediaType"), MediaItemType.EPISODE.value());
        String seriesNumber = CommonExtensionsKt.getNullableStringByName(cursor, "seriesNumber");
        if (seriesNumber == null) {
            seriesNumber = "";
        }
        String seriesEpisodeNumber = CommonExtensionsKt.getNullableStringByName(cursor, "seriesEpisodeNumber");
        if (seriesEpisodeNumber == null) {
            seriesEpisodeNumber = "";
        }
        // The latest broadcast start is passed on as read and may be null.
        Long latestBroadcastStartTime = CommonExtensionsKt.getNullableLongByName(cursor, "latestBroadcastStartTime");
        String providerTitle = CommonExtensionsKt.getNullableStringByName(cursor, "PROVIDER_TITLE");
        if (providerTitle == null) {
            providerTitle = "";
        }
        // The media query filters on real_id, so when called through BookmarkToReplayProgramMapper
        // this equals the bookmark's itemId.
        String realId = CommonExtensionsKt.getNullableStringByName(cursor, "real_id");
        if (realId == null) {
            realId = "";
        }
        // mediaGroupId is read a second time here, and the same value fills two separate
        // ContinueWatchingItem arguments.
        String groupId = CommonExtensionsKt.getNullableStringByName(cursor, "mediaGroupId");
        if (groupId == null) {
            groupId = "";
        }
        // The media query adds an IS_GO_PLAYABLE column built by buildSqlForMediaItemIsGoPlayable
        // for this read.
        boolean isGoPlayable = SharedSQLKt.isGoPlayable(cursor);
        return new ContinueWatchingItem(itemId, providerTitle, title, image, secondaryTitle, seriesNumber, seriesEpisodeNumber, latestBroadcastStartTime, progressPercent, type, replayIcon, isEpisode, isAdult, true, null, null, null, mediaGroupId, imagePortrait, imageLand, realId, null, null, groupId, null, isGoPlayable, false, 90292224);
    }
}
