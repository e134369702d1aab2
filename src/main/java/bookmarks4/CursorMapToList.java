/*
 * Maps every row of a cursor to a WatchListItem with the supplied row mapper and collects the
 * results in a new list.
 */
package bookmarks4;

import android.database.Cursor;

import app.functional2.Function1;
import app.util.text.StringHelper;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import watchlist.WatchListItem;

public final class CursorMapToList extends KotlinLambda<List<WatchListItem>> implements Function1<Cursor, List<WatchListItem>> {

    public final Function1 rowMapper;

    public CursorMapToList(Function1 rowMapper) {
        super(1);
        this.rowMapper = rowMapper;
    }

    @Override
    public List<WatchListItem> invoke(Cursor cursor) {
        ArrayList<WatchListItem> list = StringHelper.newEmptyList(cursor, "cursor");
        // A single AddInvokeAction shares this list and cursor, so each run of it appends one
        // mapped item.
        CommonExtensionsKt.forEachRow(cursor, new AddInvokeAction(list, rowMapper, cursor));
        return list;
    }
}
