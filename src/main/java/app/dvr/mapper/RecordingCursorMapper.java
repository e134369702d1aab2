package app.dvr.mapper;

import android.database.Cursor;

import com.ralrevex.orionandroid.model.recordings.RecordingModel;

import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Maps the current row of a recordings query to a RecordingModel; the columns are read by the
 * model's field names, and a missing or null column gives null.
 */
public final class RecordingCursorMapper extends rf0.Lambda implements Function1 {

    public RecordingCursorMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        rf0.Intrinsics.C(cursor, "cursor");
        return new RecordingModel(
                CommonExtensionsKt.getNullableStringByName(cursor, "recordingId"),
                CommonExtensionsKt.getNullableStringByName(cursor, "listingId"),
                CommonExtensionsKt.getNullableStringByName(cursor, "stationId"),
                CommonExtensionsKt.getNullableStringByName(cursor, "stationTitle"),
                CommonExtensionsKt.getNullableStringByName(cursor, "programId"),
                CommonExtensionsKt.getNullableStringByName(cursor, "programTitle"),
                CommonExtensionsKt.getNullableStringByName(cursor, "status"),
                CommonExtensionsKt.getNullableIntByName(cursor, "statusCode"),
                CommonExtensionsKt.getNullableStringByName(cursor, "txId"),
                CommonExtensionsKt.getNullableStringByName(cursor, "boxType"),
                CommonExtensionsKt.getNullableStringByName(cursor, "smartCardId"));
    }
}
