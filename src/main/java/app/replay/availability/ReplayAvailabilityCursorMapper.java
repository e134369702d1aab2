/*
 * Turns a cursor of replay availability rows into a list by running a ReplayAvailabilityReader on
 * each row; the reader puts each parsed row into both the given result map and the loader's shared
 * cache.
 */
package app.replay.availability;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Map;

public final class ReplayAvailabilityCursorMapper extends Lambda implements Function1 {
    public final Map cache;
    public final ReplayAvailabilityExecutable loader;

    public ReplayAvailabilityCursorMapper(ReplayAvailabilityExecutable replayAvailabilityExecutable, Map map) {
        super(1);
        this.loader = replayAvailabilityExecutable;
        this.cache = map;
    }

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        // The per-row reader fills this list, adding one entry for each row that has a listing id.
        ArrayList arrayListNewEmptyList = StringHelper.newEmptyList(cursor, "cursor");
        CommonExtensionsKt.forEachRow(cursor, new ReplayAvailabilityReader(cursor, arrayListNewEmptyList, this.loader, this.cache));
        return arrayListNewEmptyList;
    }
}
