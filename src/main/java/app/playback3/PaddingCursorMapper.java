/*
 * Turns a session-info cursor into a PaddingModel. invoke moves the captured cursor to its first
 * row and reads PRE_PADDING_TIME and POST_PADDING_TIME from the argument cursor, returning null
 * when there is no row.
 */
package app.playback3;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.ralrevex.orionandroid.model.titlecard.PaddingModel;

public final class PaddingCursorMapper extends Lambda implements Function1 {
    public final Cursor cursor;

    @Override
    public Object invoke(Object value) {
        PaddingModel paddingModel;
        Cursor receiver = (Cursor) value;
        if (this.cursor.moveToFirst()) {
            Long prePadding = CommonExtensionsKt.getNullableLongByName(receiver, "PRE_PADDING_TIME");
            // A null column value counts as zero padding, so a row with only POST_PADDING_TIME =
            // 120 gives a model of (0, 120).
            long prePaddingValue = prePadding != null ? prePadding.longValue() : 0L;
            Long postPadding = CommonExtensionsKt.getNullableLongByName(receiver, "POST_PADDING_TIME");
            paddingModel = new PaddingModel(prePaddingValue, postPadding != null ? postPadding.longValue() : 0L);
        } else {
            paddingModel = null;
        }
        return paddingModel;
    }

    public PaddingCursorMapper(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }
}
