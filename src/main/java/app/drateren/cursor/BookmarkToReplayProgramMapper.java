/*
 * Turns one bookmark into a continue-watching item by looking up the item it points at in the
 * local database. The bookmark's type picks the query and row mapper: types 1 and 2 run
 * ReplayProgramSql.SELECT_LISTING_QUERY through a ListingCursorMapper, type 0 runs
 * SELECT_MEDIA_ITEM_QUERY through a MediaItemCursorMapper, and both bind the bookmark's itemId as
 * the single argument. CursorListMapper maps every returned row, the cursor is closed, and only
 * the first item of the list is kept. A null bookmark, any other type, a null cursor or a query
 * with no rows yields null.
 */
package app.drateren.cursor;

import android.database.Cursor;

import app.bookmarks.model.Bookmark;
import app.replay3.ReplayAvailabilityPolicy;
import app.theme2.CursorUtils;
import continuewatching2.ContinueWatchingItem;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BookmarkToReplayProgramMapper implements Function1<Bookmark, ContinueWatchingItem>
{
    /**
     * The listing id and replay rule are only handed to ListingCursorMapper; the media-item branch
     * uses neither.
     */
    public final long listingId;
    public final ReplayAvailabilityPolicy listingReplayRule;

    public BookmarkToReplayProgramMapper(long listingId, ReplayAvailabilityPolicy listingReplayRule)
    {
        Intrinsics.checkNotNullParameter(listingReplayRule, "listingReplayRule");
        this.listingId = listingId;
        this.listingReplayRule = listingReplayRule;
    }

    @Override
    public ContinueWatchingItem invoke(Bookmark bookmark)
    {
        ContinueWatchingItem continueWatchingItem = null;
        Integer type = bookmark == null ? null : Integer.valueOf(bookmark.type);
        // Example: a bookmark of type 2 takes this branch, type 0 falls to the next one, and type
        // 5 ends with a null result.
        if (type != null && type.intValue() == 1 || (type != null && type.intValue() == 2))
        {
            Cursor cursor = CursorUtils.getDatabase().rawQuery(ReplayProgramSql.SELECT_LISTING_QUERY, new String[] {
                    bookmark.itemId
            });
            ListingCursorMapper listingCursorMapper = new ListingCursorMapper(
                    bookmark,
                    this.listingId,
                    this.listingReplayRule);
            if (cursor != null)
            {
                CursorListMapper cursorListMapper = new CursorListMapper(0, listingCursorMapper);
                Object rows;
                // The cursor is closed on both paths: after a throw, closeFinally closes it with
                // the error as cause before the error propagates, and after success it is closed
                // with no cause.
                try
                {
                    rows = cursorListMapper.invoke(cursor);
                }
                catch (Throwable th)
                {
                    try
                    {
                        throw th;
                    }
                    finally
                    {
                        CloseableKt.closeFinally(cursor, th);
                    }
                }
                CloseableKt.closeFinally(cursor, null);
                List list = (List)rows;
                if (list != null)
                {
                    // Only the first mapped row matters; an empty cursor gives an empty list and
                    // firstOrNull returns null.
                    continueWatchingItem = (ContinueWatchingItem)CollectionsKt.firstOrNull(list);
                }
            }
        }
        else if (type != null && type.intValue() == 0)
        {
            Cursor cursor = CursorUtils.getDatabase().rawQuery(ReplayProgramSql.SELECT_MEDIA_ITEM_QUERY, new String[] {
                    bookmark.itemId
            });
            MediaItemCursorMapper mediaItemCursorMapper = new MediaItemCursorMapper(bookmark);
            if (cursor != null)
            {
                CursorListMapper cursorListMapper = new CursorListMapper(1, mediaItemCursorMapper);
                Object rows;
                try
                {
                    rows = cursorListMapper.invoke(cursor);
                }
                catch (Throwable th)
                {
                    try
                    {
                        throw th;
                    }
                    finally
                    {
                        CloseableKt.closeFinally(cursor, th);
                    }
                }
                CloseableKt.closeFinally(cursor, null);
                List list = (List)rows;
                if (list != null)
                {
                    continueWatchingItem = (ContinueWatchingItem)CollectionsKt.firstOrNull(list);
                }
            }
        }
        else if (type != null)
        {
            type.intValue();
        }
        return continueWatchingItem;
    }
}
