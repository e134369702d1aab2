/*
 * Maps an ndvr recording-state cursor to a list of (cpeId, ShortRecordingInfo) pairs by running
 * CursorRecordingCollector on every row.
 */
package app.dvr.delete3;

import android.database.Cursor;

import app.functional2.Function1;
import app.kotlin.Pair;
import app.kotlin.internal.Lambda;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.util.ArrayList;
import java.util.List;

public final class CursorToRecordingList extends Lambda<List<Pair>> implements Function1<Cursor, List<Pair>>
{
    public CursorToRecordingList()
    {
        super(1);
    }

    @Override
    public List<Pair> invoke(Cursor cursor)
    {
        ArrayList bundles = StringHelper.newEmptyList(cursor, "cursor");
        // The list starts empty and stays empty when no row has all three values.
        CommonExtensionsKt.forEachRow(cursor, new CursorRecordingCollector(cursor, bundles));
        return bundles;
    }
}
