/*
 * Maps the first row of a listing cursor to a fully loaded station. It reads the row's stationId
 * and hands it to a nested StationLoadTask, which looks that id up in the channel table and
 * returns its result.
 */
package app.quamerio;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.base.StationDescription;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FirstStationCursorReader extends Lambda implements Function1 {
    public final Cursor cursor;

    public FirstStationCursorReader(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        // An empty cursor yields null, which StationLoadTask turns into "Listing could not be
        // loaded".
        if (!this.cursor.moveToFirst()) {
            return null;
        }
        String stationId = CommonExtensionsKt.getNullableStringByName(cursor, "stationId");
        // A null stationId column is passed on as an empty id rather than skipped, so the nested
        // load decides whether it can be resolved.
        return (StationDescription) new StationLoadTask(new StationDescription(stationId == null ? "" : stationId)).execute();
    }
}
