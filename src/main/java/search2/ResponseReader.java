/*
 * Turns a stored search response row into SearchResults. If the captured cursor has a first row,
 * the response column string goes to the SearchExecutable's loadCachedSearch, and an empty cursor
 * gives null.
 */
package search2;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import search.result.SearchResults;

public final class ResponseReader extends Lambda implements Function1 {

    public final Cursor cursor;
    public final SearchExecutable parser;

    public ResponseReader(Cursor cursor, SearchExecutable searchExecutable) {
        super(1);
        this.cursor = cursor;
        this.parser = searchExecutable;
    }

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        SearchResults searchResults = null;
        // Positioning uses the captured cursor while the column is read from the argument, so both
        // must be the same cursor for the read to hit the first row. A null response column is
        // parsed as an empty string.
        if (this.cursor.moveToFirst()) {
            SearchExecutable searchExecutable = this.parser;
            String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor, "response");
            if (nullableStringByName == null) {
                nullableStringByName = "";
            }
            searchResults = searchExecutable.loadCachedSearch(nullableStringByName);
        }
        return searchResults;
    }
}
