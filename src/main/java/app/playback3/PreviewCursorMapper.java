/*
 * Maps a media-item cursor to a Boolean. invoke moves the captured cursor to its first row,
 * converts its mediaType string through MediaType.fromValue and reports whether that is a preview
 * or trailer; an empty cursor gives null rather than false.
 */
package app.playback3;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.ralrevex.orionandroid.model.model.MediaType;

public final class PreviewCursorMapper extends Lambda implements Function1 {
    public final Cursor cursor;

    @Override
    public Object invoke(Object value) {
        Boolean isPreview;
        Cursor receiver = (Cursor) value;
        if (this.cursor.moveToFirst()) {
            isPreview = Boolean.valueOf(MediaType.isPreviewOrTrailer(MediaType.fromValue(CommonExtensionsKt.getNullableStringByName(receiver, "mediaType"))));
        } else {
            isPreview = null;
        }
        return isPreview;
    }

    public PreviewCursorMapper(Cursor cursor) {
        super(1);
        this.cursor = cursor;
    }
}
