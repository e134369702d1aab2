/*
 * Reads the "response" column of the first row as a nullable string, or returns null when the
 * stored cursor has no rows; VoiceSearchTask uses it on its cached voice-search response.
 */
package app.search;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;

public final class CursorResponseReader extends rf0.Lambda implements Function1 {
    public final Cursor $cursor;

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        return this.$cursor.moveToFirst() ? CommonExtensionsKt.getNullableStringByName(cursor, "response") : null;
    }

    public CursorResponseReader(Cursor cursor) {
        super(1);
        this.$cursor = cursor;
    }
}
