/*
 * Turns the first row of a channel cursor into a Boolean streamability verdict for
 * ChannelStreamableTask. That caller passes the same cursor to the constructor and to invoke, so
 * the row positioned by moveToFirst is the row that is read.
 */
package app.streamcheck;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import app.functional2.l;

import app.kotlin.internal.j;
import app.kotlin.internal.k;

public final class StreamableCursorCheck extends k implements l {
    public final Cursor cursor;

    public StreamableCursorCheck(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }

    /**
     * Streamable only when the channel and its station are streamable and the station
     * is not streamed via an external app; null when the cursor has no rows.
     */
    @Override 
    public Object invoke(Object object) {
        Cursor cursor = (Cursor) object;
        j.C(cursor, "cursor");
        if (this.cursor.moveToFirst()) {
            Boolean BooleanByName = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_STREAMABLE");
            boolean z = false;
            if (BooleanByName == null ? false : BooleanByName.booleanValue()) {
                Boolean BooleanByName2 = CommonExtensionsKt.getNullableBooleanByName(cursor, "station_is_streamable");
                if (BooleanByName2 == null ? false : BooleanByName2.booleanValue()) {
                    Boolean BooleanByName3 = CommonExtensionsKt.getNullableBooleanByName(cursor, "station_isStreamedViaExternalApp");
                    // A missing external-app flag counts as not external, while a missing value in
                    // either of the other two flags counts as not streamable; e.g. 1, 1, null
                    // gives TRUE and 1, null, 0 gives FALSE.
                    if (BooleanByName3 == null ? true : !BooleanByName3.booleanValue()) {
                        z = true;
                    }
                }
            }
            return Boolean.valueOf(z);
        }
        return null;
    }
}
