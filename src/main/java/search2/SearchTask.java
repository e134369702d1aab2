/*
 * Base for search suggestions stored locally per strategy. Execution first runs the subclass's
 * fetchRemote. It then reads up to five rows of the Search table whose EXTRA_TYPE equals the
 * strategy name, ordered by POSITION, into SearchItem objects through SearchItemsReader. When
 * onUriChanged is called, the task executes again and sends subscribers either the list or the
 * throwable raised.
 */
package search2;

import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.belriDor.Search;
import com.ralrevex.orionandroid.model.belridor.SearchStrategyType;
import app.cursor2.CursorWrapper2;
import app.kotlin.stdlib.Result;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import app.observer.UriObservable;
import app.query.Query;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchTask extends UriObservable {

    public final SearchStrategyType strategy;

    public SearchTask(SearchStrategyType searchStrategyType) {
        Intrinsics.checkNotNullParameter(searchStrategyType, "searchStrategy");
        this.strategy = searchStrategyType;
    }

    public abstract void fetchRemote();

    @Override
    public List<Uri> getUris() {
        return new ArrayList<>();
    }

    @Override
    public void onUriChanged(boolean z, Uri uri) {
        Object obj;
        try {
            // Any throwable from execute, or from delivering its result, goes to
            // sendErrorToSubscribers instead of escaping the callback.
            sendResultToSubscribers(execute());
            obj = Unit.INSTANCE;
        } catch (Throwable th2) {
            obj = AppUtils.failureResult(th2);
        }
        Throwable th = Result.exceptionOrNull(obj);
        if (th != null) {
            sendErrorToSubscribers(th);
        }
    }

    @Override
    public Object executeChecked() {
        // fetchRemote completes before the query is built, and any throwable it lets escape aborts
        // the read.
        fetchRemote();
        Query query = CursorUtils.newQuery();
        query.table = Search.TABLE;
        query.selection = "EXTRA_TYPE = ?";
        // The argument is the strategy's enum name, for example recent for RecentSearchTask.
        query.selectionArgs(this.strategy.name());
        query.orderBy = "POSITION ASC ";
        query.limit(5);
        CursorWrapper2 cursorWrapper2 = query.first();
        List list = null;
        // When first() returns null, the method returns an empty list rather than null.
        if (cursorWrapper2 != null) {
            // Closes the cursor afterwards, attaching any close failure to the original one
            Throwable cause = null;
            try {
                // The indexes are looked up once, before iterating, and passed to the reader in
                // its constructor order.
                int columnIndex = cursorWrapper2.cursor.getColumnIndex("ID");
                int columnIndex1 = cursorWrapper2.cursor.getColumnIndex("TITLE");
                int columnIndex2 = cursorWrapper2.cursor.getColumnIndex("CATALOG");
                int columnIndex3 = cursorWrapper2.cursor.getColumnIndex("EPISODE_MATCH_ID");
                int columnIndex4 = cursorWrapper2.cursor.getColumnIndex("ITEM_TYPE");
                int columnIndex5 = cursorWrapper2.cursor.getColumnIndex("LOGO");
                int columnIndex6 = cursorWrapper2.cursor.getColumnIndex("BACKGROUND");
                SearchItemsReader reader = new SearchItemsReader(columnIndex, columnIndex1, columnIndex2, columnIndex3,
                        columnIndex4, columnIndex5, columnIndex6);
                list = (List) reader.invoke(cursorWrapper2);
            } catch (Throwable th) {
                cause = th;
                throw th;
            } finally {
                AppUtils.closeFinally(cursorWrapper2, cause);
            }
        }
        return list == null ? EmptyList.INSTANCE : list;
    }
}
