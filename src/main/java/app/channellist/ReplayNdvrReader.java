/*
 * Reads STATION_SAVE_REPLAY_TO_NDVR by name as a nullable Boolean from the cursor it is given, but
 * only when the captured channelCursor can move to its first row; otherwise it returns null. Each
 * call repositions channelCursor.
 */
package app.channellist;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;

public final class ReplayNdvrReader extends rf0.Lambda implements Function1 {
    public final Cursor channelCursor;

    public ReplayNdvrReader(Cursor cursor) {
        super(1);
        this.channelCursor = cursor;
    }

    @Override
    public final Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        rf0.Intrinsics.C(cursor, "cursor");
        if (this.channelCursor.moveToFirst()) {
            return CommonExtensionsKt.getNullableBooleanByName(cursor, "STATION_SAVE_REPLAY_TO_NDVR");
        }
        return null;
    }
}
