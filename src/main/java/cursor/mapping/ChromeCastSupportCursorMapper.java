/*
 * Reads the five Chromecast support columns of one cursor row (linear, replay, startover, NDVR,
 * VOD) into ChromecastSupportDetails, the type ChromeCastAvailabilityMapper takes as input. Column
 * indexes are looked up by name on every call, so the mapper accepts any cursor whatever its
 * projection.
 */
package cursor.mapping;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import kotlin.jvm.functions.Function1;

import app.kotlin.internal.j;

import app.listing2.ChromecastSupportDetails;

public final class ChromeCastSupportCursorMapper implements Function1<Cursor, ChromecastSupportDetails> {

    @Override
    public ChromecastSupportDetails invoke(Cursor cursor) {
        j.C(cursor, "cursor");
        // getColumnIndex returns -1 for a column the query did not select, and the && below then
        // yields false for that feature without reading the cursor.
        int linearEnabledColumnIndex = cursor.getColumnIndex("CHROME_CAST_SUPPORTED_FOR_LINEAR");
        int replayEnabledColumnIndex = cursor.getColumnIndex("CHROME_CAST_SUPPORTED_FOR_REPLAY");
        int startoverEnabledColumnIndex = cursor.getColumnIndex("CHROME_CAST_SUPPORTED_FOR_STARTOVER");
        int ndvrEnabledColumnIndex = cursor.getColumnIndex("CHROME_CAST_SUPPORTED_FOR_NDVR");
        int vodEnabledColumnIndex = cursor.getColumnIndex("CHROME_CAST_SUPPORTED_FOR_VOD");

        // Values are passed in the order linear, replay, startover, NDVR, VOD. All of them are
        // booleans, so swapping two would still compile.
        return new ChromecastSupportDetails(
                linearEnabledColumnIndex != -1 && !j.V(CommonExtensionsKt.getNullableBoolean(cursor, linearEnabledColumnIndex), Boolean.FALSE),
                replayEnabledColumnIndex != -1 && !j.V(CommonExtensionsKt.getNullableBoolean(cursor, replayEnabledColumnIndex), Boolean.FALSE),
                startoverEnabledColumnIndex != -1 && !j.V(CommonExtensionsKt.getNullableBoolean(cursor, startoverEnabledColumnIndex), Boolean.FALSE),
                ndvrEnabledColumnIndex != -1 && !j.V(CommonExtensionsKt.getNullableBoolean(cursor, ndvrEnabledColumnIndex), Boolean.FALSE),
                vodEnabledColumnIndex != -1 && !j.V(CommonExtensionsKt.getNullableBoolean(cursor, vodEnabledColumnIndex), Boolean.FALSE)
        );
    }
}
