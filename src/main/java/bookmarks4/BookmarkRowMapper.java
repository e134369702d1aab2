/*
 * Turns one row of the bookmarks query into a WatchListItem. It reads columns by the positions
 * BookmarksLoader resolved once into ColumnIndexes and gives nullable columns defaults. It looks
 * up a bookmark for the row's real id and works out the playback progress from that bookmark and
 * the duration before building the item.
 */
package bookmarks4;

import android.database.Cursor;

import app.bookmarks.model.Bookmark;
import app.functional2.Function1;
import app.errors.text.AppUtils;
import app.player.position.PlaybackProgressCalculator;
import app.kotlin.internal.Intrinsics;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import itemrepository.ItemService;

import watchlist.WatchListItem;

public final class BookmarkRowMapper implements Function1 {

    public final ItemService bookmarksModelFactory;
    public final BookmarksLoader.ColumnIndexes holder;

    public BookmarkRowMapper(ItemService bookmarksModelFactory, BookmarksLoader.ColumnIndexes holder) {
        super();
        Intrinsics.checkNotNullParameter(bookmarksModelFactory, "bookmarksModelFactory");
        Intrinsics.checkNotNullParameter(holder, "holder");
        this.bookmarksModelFactory = bookmarksModelFactory;
        this.holder = holder;
    }

    @Override
    public Object invoke(Object obj) {
        // Anything other than a Cursor fails the cast with ClassCastException. The row read is the
        // cursor's current one.
        Cursor cursor = (Cursor)obj;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Long durationInMillis = CommonExtensionsKt.getNullableLong(cursor, holder.durationIndex);
        // A null duration becomes 0, and the progress calculation below also receives that 0.
        long d = (durationInMillis != null) ? durationInMillis : 0L;
        Long expirationDate = CommonExtensionsKt.getNullableLong(cursor, holder.expirationDateIndex);
        long expiration = (expirationDate != null) ? expirationDate : 0L;
        String imageUrlPortrait = CommonExtensionsKt.getNullableString(cursor, holder.imagePortraitIndex);
        Integer isAdult = CommonExtensionsKt.getNullableInt(cursor, holder.adultIndex);
        // Only a stored value of exactly 1 marks the row adult. Null, 0 or e.g. 2 all give false.
        boolean adult = (isAdult != null) && (isAdult == 1);
        Boolean drateRen = CommonExtensionsKt.getNullableBoolean(cursor, holder.drateRenIndex);
        // The IS_REPLAY_TV column, held as drateRenIndex, picks the icon: true gives NORMAL, and
        // false or null give NONE. The icon also goes into the bookmark lookup.
        ReplayIcon replayIcon = (drateRen != null && drateRen) ? ReplayIcon.NORMAL : ReplayIcon.NONE;
        String groupType = CommonExtensionsKt.getNullableString(cursor, holder.groupTypeIndex);
        // Any non-empty GROUP_TYPE marks a series group. Null and "" do not.
        boolean isSeriesGroup = !(groupType == null || groupType.length() == 0);
        String realId = CommonExtensionsKt.getNullableString(cursor, holder.realIdIndex);
        String url = CommonExtensionsKt.getNullableString(cursor, holder.urlIndex);
        Integer position = CommonExtensionsKt.getNullableInt(cursor, holder.positionIndex);
        int pos = (position != null) ? position : 0;
        String providerTitle = CommonExtensionsKt.getNullableString(cursor, holder.providerTitleIndex);
        String title = CommonExtensionsKt.getNullableString(cursor, holder.titleIndex);
        String mergedId = CommonExtensionsKt.getNullableString(cursor, holder.mergedIdIndex);
        boolean goPlayable = SharedSQLKt.isGoPlayable(cursor);
        // The bookmark found for this realId and icon is used twice: for the progress percent and
        // as a field of the item.
        Bookmark existing = AppUtils.getBookmarkForReplay(bookmarksModelFactory, replayIcon, realId, null);
        int progress = new PlaybackProgressCalculator().calculateProgressPercent(existing, d, 0L);
        // realId fills two slots. Keep the argument order exactly, since many neighbours share a
        // type and a swap would still compile.
        return new WatchListItem(
            Long.valueOf(d),
            Long.valueOf(0L),
            null,
            null,
            replayIcon,
            true,
            realId,
            null,
            realId,
            existing,
            "",
            isSeriesGroup,
            title,
            0,
            Long.valueOf(expiration),
            providerTitle,
            url,
            adult,
            imageUrlPortrait,
            pos,
            false,
            progress,
            false,
            null,
            false,
            null,
            0L,
            null,
            null,
            null,
            goPlayable,
            false,
            mergedId,
            null,
            -1076887412,
            2
        );
    }
}
