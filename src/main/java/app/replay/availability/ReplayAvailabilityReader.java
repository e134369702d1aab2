/*
 * Parses the cursor's current row into a ReplayAvailabilityData and records it; the cursor mapper
 * runs it once per row. The row's listing id is the key in two maps, the per-call result map and
 * the loader's shared concurrent cache. A row without an id is skipped and adds nothing to the
 * results list.
 */
package app.replay.availability;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplaySource;

import java.util.ArrayList;
import java.util.Map;

public final class ReplayAvailabilityReader extends Lambda implements Function0 {
    public final Map cache;
    public final Cursor cursor;
    public final ReplayAvailabilityExecutable loader;
    public final ArrayList results;

    @Override
    public Object invoke() {
        String nullableStringByName = CommonExtensionsKt.getNullableStringByName(this.cursor, "");
        // unit stays null unless a row was stored, so results gains exactly one entry for each
        // stored row.
        Unit unit = null;
        if (nullableStringByName != null) {
            final ReplayAvailabilityExecutable replayAvailabilityExecutable = this.loader;
            final Cursor cursor = this.cursor;
            Boolean drateRenEnabled;
            Boolean flag;
            // Nullable boolean columns fall back to false when null, while the long availability
            // columns stay nullable; the replay source is looked up by its string value.
            final ReplayAvailabilityData replayAvailabilityData = new ReplayAvailabilityData((drateRenEnabled = CommonExtensionsKt.getNullableBooleanByName(cursor, "drateRenEnabled")) == null ? false : drateRenEnabled.booleanValue(), CommonExtensionsKt.getNullableLongByName(cursor, "drateRenAvailability"), CommonExtensionsKt.getNullableLongByName(cursor, "startoverAvailability"), CommonExtensionsKt.getNullableLongByName(cursor, "drateRenVosdalAvailability"), (flag = CommonExtensionsKt.getNullableBooleanByName(cursor, "")) == null ? false : flag.booleanValue(), ReplaySource.Companion.getByValue(CommonExtensionsKt.getNullableStringByName(cursor, "")), CommonExtensionsKt.getNullableLongByName(cursor, ""), CommonExtensionsKt.getNullableLongByName(cursor, ""));
            // Writing both maps gives the current caller the row now and lets later calls find it
            // in the cache.
            this.cache.put(nullableStringByName, replayAvailabilityData);
            replayAvailabilityExecutable.cache.put(nullableStringByName, replayAvailabilityData);
            unit = Unit.INSTANCE;
        }
        if (unit != null) {
            this.results.add(unit);
        }
        return Unit.INSTANCE;
    }

    public ReplayAvailabilityReader(Cursor cursor, ArrayList arrayList, ReplayAvailabilityExecutable replayAvailabilityExecutable, Map map) {
        super(0);
        this.cursor = cursor;
        this.results = arrayList;
        this.loader = replayAvailabilityExecutable;
        this.cache = map;
    }
}
