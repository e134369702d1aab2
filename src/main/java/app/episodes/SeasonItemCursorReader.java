/*
 * Maps a season cursor to a list of SeasonItem: invoke creates the list, and forEachRow runs a
 * SeasonItemRowBuilder that appends one item per row. The two column indices are resolved once by
 * the caller and reused for every row.
 */
package app.episodes;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

public final class SeasonItemCursorReader extends rf0.Lambda implements Function1 {
    public final int idColumnIndex;
    public final int seriesNumberColumnIndex;

    @Override
    public final Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        ArrayList newEmptyList = StringHelper.newEmptyList(cursor, "cursor");
        CommonExtensionsKt.forEachRow(cursor, new SeasonItemRowBuilder(newEmptyList, cursor, this.idColumnIndex, this.seriesNumberColumnIndex));
        return newEmptyList;
    }

    public SeasonItemCursorReader(int i, int i2) {
        super(1);
        this.idColumnIndex = i;
        this.seriesNumberColumnIndex = i2;
    }
}
