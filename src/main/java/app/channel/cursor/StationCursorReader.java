/*
 * Maps every row of a cursor to a ChannelData by running a StationRowReader on each row through
 * forEachRow. The nowMillis captured at construction is passed down, so every row's day pass is
 * checked against the same instant.
 */
package app.channel.cursor;

import android.database.Cursor;

import app.functional2.Function1;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.util.ArrayList;

public final class StationCursorReader extends KotlinLambda implements Function1 {
    public final long nowMillis;

    @Override
    public Object invoke(Object p1) {
        Cursor cursor = (Cursor)p1;
        ArrayList stations = StringHelper.newEmptyList(cursor, "cursor");
        CommonExtensionsKt.forEachRow(cursor, new StationRowReader(stations, cursor, nowMillis));
        return stations;
    }

    public StationCursorReader(long nowMillis) {
        super(1);
        this.nowMillis = nowMillis;
    }
}
