/*
 * Appends one SearchItem, built from the cursor's current row, to the shared list each time it is
 * invoked. SearchItemsReader creates it with column indexes that are already resolved and runs it
 * for each row through forEachRow.
 */
package search2;

import android.database.Cursor;

import com.ralrevex.orionandroid.model.belridor.SearchItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;

public final class SearchItemCollector extends Lambda implements Function0 {

    public final ArrayList items;
    public final Cursor cursor;
    public final int idColumn;
    public final int titleColumn;
    public final int catalogColumn;
    public final int episodeMatchIdColumn;
    public final int itemTypeColumn;
    public final int logoColumn;
    public final int backgroundColumn;

    public SearchItemCollector(ArrayList arrayList, Cursor cursor, int i, int i2, int i3, int i4, int i5, int i6, int i7) {
        super(0);
        this.items = arrayList;
        this.cursor = cursor;
        this.idColumn = i;
        this.titleColumn = i2;
        this.catalogColumn = i3;
        this.episodeMatchIdColumn = i4;
        this.itemTypeColumn = i5;
        this.logoColumn = i6;
        this.backgroundColumn = i7;
    }

    @Override
    public Object invoke() {
        Collection collection = this.items;
        Cursor cursor = this.cursor;
        // The seven strings reach the SearchItem constructor in the order id, title, catalog,
        // episode match id, item type, logo, background. Every index must be a valid column of
        // this cursor, because getString is called for all seven.
        collection.add(new SearchItem(cursor.getString(this.idColumn), cursor.getString(this.titleColumn), cursor.getString(this.catalogColumn), cursor.getString(this.episodeMatchIdColumn), cursor.getString(this.itemTypeColumn), cursor.getString(this.logoColumn), cursor.getString(this.backgroundColumn)));
        return Unit.INSTANCE;
    }
}
