/*
 * Returns bookmarks for a profile query by building a request filter from the active profile and
 * the query, running a tagged bookmarks request for that filter, and then reading matching rows
 * from the local view-state table. fetchItems serializes the filter with filterToString for both
 * the request and queryViewStates, which selects rows whose tag column equals that string and maps
 * each row through NullableCursorBookmarkMapper. Non-profile queries, a null filter or any
 * exception give an empty list.
 */
package bookmarks;

import android.database.Cursor;

import bookmark2.BookmarkUtils;
import bookmark.mapping.NullableCursorBookmarkMapper;
import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkQuery;
import app.bookmarks.model.BookmarkQuery.ProfileQuery;
import bookmarks3.TaggedBookmarksRequest;
import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark;
import app.util.CommonExtensionsKt;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.filter.RequestFilter;
import itemrepository.ItemListLoader;
import java.util.ArrayList;
import java.util.List;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.profiles2.ProfileManager;
import app.query.Query;
import app.util.text.StringHelper;
import app.util2.AppUtils;

public final class ViewStateBookmarkDataSource implements ItemListLoader {

    public final ProfileManager profileHolder;

    public ViewStateBookmarkDataSource(ProfileManager profileHolder) {
        Intrinsics.checkNotNullParameter(profileHolder, "profileHolder");
        this.profileHolder = profileHolder;
    }

    /**
     * Returns EmptyList when first() yields no cursor; otherwise one mapped element per row, in
     * cursor order.
     */
    public final List<Bookmark> queryViewStates(RequestFilter filter) {
        Query where = CursorUtils.newQuery();
        where.table = VPViewStateBookmark.Companion.getTABLE();
        where.selection = Intrinsics.stringPlus(VPViewStateBookmark.TAG, " = ?");
        where.selectionArgs(BookmarkUtils.filterToString(filter));
        CursorWrapper2 queryCursor = where.first();
        List result = null;
        if (queryCursor != null) {
            NullableCursorBookmarkMapper cursorBookmarkMapper = new NullableCursorBookmarkMapper();
            // Maps every row of the cursor into a list
            Function1 mapRows = new Function1() {
                @Override
                public Object invoke(Object value) {
                    Cursor cursor = (Cursor) value;
                    ArrayList items = new ArrayList();
                    CommonExtensionsKt.forEachRow(cursor, new Function0() {
                        @Override
                        public Object invoke() {
                            items.add(cursorBookmarkMapper.invoke(cursor));
                            return Unit.INSTANCE;
                        }
                    });
                    return items;
                }
            };
            Object rows;
            // Closes the cursor on both paths: with the throwable before rethrowing it, or with
            // null after mapping succeeds.
            try {
                rows = mapRows.invoke(queryCursor);
            } catch (Throwable t) {
                try {
                    throw t;
                } finally {
                    AppUtils.closeFinally(queryCursor, t);
                }
            }
            AppUtils.closeFinally(queryCursor, null);
            result = (List) rows;
        }

        return result == null ? (List) EmptyList.INSTANCE : result;
    }

    @Override
    public List<Bookmark> fetchItems(BookmarkQuery dataSourceParams) {
        Intrinsics.checkNotNullParameter(dataSourceParams, "dataSourceParams");
        Object result;
        try {
            result = null;
            ProfileQuery profileQuery = dataSourceParams instanceof ProfileQuery ? (ProfileQuery) dataSourceParams : null;
            if (profileQuery != null) {
                String activeProfileId = this.profileHolder.getActiveProfileId();
                // A missing active profile id is replaced by an empty string so buildQuery never
                // receives null.
                RequestFilter filter = BookmarkUtils.buildQuery(activeProfileId == null ? "" : activeProfileId, profileQuery);
                if (filter != null) {
                    Object requestResult;
                    // A failure of the tagged request is caught and held, so the local table is
                    // read whether or not that request succeeded.
                    try {
                        requestResult = new TaggedBookmarksRequest(false, BookmarkUtils.filterToString(filter), 3000L, filter).load();
                    } catch (Throwable t) {
                        requestResult = AppUtils.createFailure(t);
                    }

                    return this.queryViewStates(filter);
                }
            }
        } catch (Throwable t2) {
            result = AppUtils.createFailure(t2);
        }
        return (List) EmptyList.INSTANCE;
    }
}
