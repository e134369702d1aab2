/*
 * Reads every row of a cursor into a list of SearchItem objects, using column indexes the caller
 * resolved once. It starts from the list StringHelper.newEmptyList returns and has forEachRow run
 * a SearchItemCollector that appends each row to that list. It then returns the list, which stays
 * empty when the cursor has no rows.
 */
package search2;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.util.text.StringHelper;

import java.util.ArrayList;

public final class SearchItemsReader extends Lambda implements Function1 {

    public final int idColumn;
    public final int titleColumn;
    public final int catalogColumn;
    public final int episodeMatchIdColumn;
    public final int itemTypeColumn;
    public final int logoColumn;
    public final int backgroundColumn;

    public SearchItemsReader(int i, int i2, int i3, int i4, int i5, int i6, int i7) {
        super(1);
        this.idColumn = i;
        this.titleColumn = i2;
        this.catalogColumn = i3;
        this.episodeMatchIdColumn = i4;
        this.itemTypeColumn = i5;
        this.logoColumn = i6;
        this.backgroundColumn = i7;
    }

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList newEmptyList = StringHelper.newEmptyList(cursor, "cursor");
        CommonExtensionsKt.forEachRow(cursor, new SearchItemCollector(newEmptyList, cursor, this.idColumn, this.titleColumn, this.catalogColumn, this.episodeMatchIdColumn, this.itemTypeColumn, this.logoColumn, this.backgroundColumn));
        return newEmptyList;
    }
}
