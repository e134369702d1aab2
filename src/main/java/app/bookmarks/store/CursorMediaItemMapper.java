/*
 * Turns the cursor's current row into a BroadcastItem, using the column positions from
 * ColumnIndexHolder. For each row it also looks up that item's Bookmark through the ItemService
 * from the CastEventSource. It then derives flags, image strings, the click action and details
 * from the row. A missing id, title, entitlement end or duration falls back to an empty string or
 * zero, while other text columns stay null.
 */
package app.bookmarks.store;

import android.database.Cursor;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkRequestBundle;
import app.tile.TileClickParams;
import app.tile.TileDetailsParams;
import app.util.CommonExtensionsKt;
import itemrepository.CastEventSource;
import itemrepository.ItemService;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.model.MediaItemType;
import kotlin.jvm.functions.Function1;

public final class CursorMediaItemMapper implements Function1<Cursor, BroadcastItem> {
    public final ColumnIndexHolder columns;
    public final CastEventSource bookmarksFactoryFacade;

    public CursorMediaItemMapper(ColumnIndexHolder holder, CastEventSource bookmarksFactoryFacade) {
        rf0.Intrinsics.C(holder, "holder");
        rf0.Intrinsics.C(bookmarksFactoryFacade, "bookmarksFactoryFacade");
        this.columns = holder;
        this.bookmarksFactoryFacade = bookmarksFactoryFacade;
    }

    @Override
    public BroadcastItem invoke(Cursor cursor) {
        ColumnIndexHolder columnIndexHolder = this.columns;
        rf0.Intrinsics.C(cursor, "cursor");
        // A null real_id becomes an empty id, which is still used for the bookmark lookup and the
        // details params.
        String mediaItemId = CommonExtensionsKt.getNullableString(cursor, columnIndexHolder.realIdColumn);
        if (mediaItemId == null) {
            mediaItemId = "";
        }
        // The lookup is executed while mapping every row. Any throwable is caught, so one failing
        // item does not abort the list.
        ItemService itemService = this.bookmarksFactoryFacade.get();
        BookmarkRequestBundle request = new BookmarkRequestBundle(mediaItemId, 0);
        Object result;
        try {
            result = itemService.fetchItemByFilter(request).execute();
        } catch (Throwable e) {
            result = nc0.a.d0(e);
        }
        // A failed lookup falls back to an empty bookmark.
        Bookmark emptyBookmark = new Bookmark(null, 0L, 0L, false, 0L, false, null, 0, 255);
        Bookmark bookmark = (Bookmark) (result instanceof ff0.f.a ? emptyBookmark : result);
        // Read straight from the cursor rather than through the holder.
        boolean goPlayable = SharedSQLKt.isGoPlayable(cursor);
        String url = CommonExtensionsKt.getNullableString(cursor, columnIndexHolder.urlColumn);
        String imagePortrait = CommonExtensionsKt.getNullableString(cursor, columnIndexHolder.imagePortraitColumn);
        // url becomes logoImage and IMAGE_PORTRAIT becomes posterImage; mask 10 (binary 1010)
        // nulls both intents.
        RentItemImageModel imageModel = new RentItemImageModel(url, null, imagePortrait, null, 10);
        String title = CommonExtensionsKt.getNullableString(cursor, columnIndexHolder.titleColumn);
        if (title == null) {
            title = "";
        }
        // True only when the mediaType column exists and its text equals MediaItemType.EPISODE's
        // value; a missing column or a null value gives false.
        boolean isEpisode = columnIndexHolder.mediaTypeColumn != -1 && rf0.Intrinsics.areEqual(MediaItemType.EPISODE.value(), CommonExtensionsKt.getNullableString(cursor, columnIndexHolder.mediaTypeColumn));
        Long nullableLong = CommonExtensionsKt.getNullableLong(cursor, columnIndexHolder.entitlementEndColumn);
        long entitlementEnd = nullableLong == null ? 0L : nullableLong.longValue();
        String secondaryTitle = CommonExtensionsKt.getNullableString(cursor, columnIndexHolder.secondaryTitleColumn);
        String providerTitle = CommonExtensionsKt.getNullableString(cursor, columnIndexHolder.providerTitleColumn);
        int isAdultColumn = columnIndexHolder.isAdultColumn;
        Integer nullableInt;
        boolean isAdult;
        // Only an integer of exactly 1 marks the item adult; 0, 2, null or a missing column all
        // give false.
        if (isAdultColumn != -1 && (nullableInt = CommonExtensionsKt.getNullableInt(cursor, isAdultColumn)) != null && nullableInt.intValue() == 1) {
            isAdult = true;
        } else {
            isAdult = false;
        }
        // Go-playable items get the Play action; all others get a Titlecard action.
        TileClickParams.TileClickAction action = goPlayable ? TileClickParams.TileClickAction.Play.INSTANCE : new TileClickParams.TileClickAction.Titlecard(null, false, 3);
        TileClickParams clickParams = new TileClickParams(action, null, null, null, 14);
        TileDetailsParams moreDetails = new TileDetailsParams(mediaItemId, clickParams, null, 4);
        String mediaGroupId = CommonExtensionsKt.getNullableString(cursor, columnIndexHolder.mediaGroupIdColumn);
        String seriesNumber = CommonExtensionsKt.getNullableString(cursor, columnIndexHolder.seriesNumberColumn);
        String seriesEpisodeNumber = CommonExtensionsKt.getNullableString(cursor, columnIndexHolder.seriesEpisodeNumberColumn);
        Long nullableLong2 = CommonExtensionsKt.getNullableLong(cursor, columnIndexHolder.itemDurationColumn);
        // A null duration becomes 0; non-null values were already multiplied by 1000 in the query.
        long duration = nullableLong2 == null ? 0L : nullableLong2.longValue();
        return new BroadcastItem(title, isEpisode, isAdult, entitlementEnd, mediaItemId, moreDetails, secondaryTitle, providerTitle, mediaGroupId, seriesNumber, seriesEpisodeNumber, duration, bookmark, imageModel, goPlayable);
    }
}
