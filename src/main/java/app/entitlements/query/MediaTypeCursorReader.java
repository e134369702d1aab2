package app.entitlements.query;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.model.MediaType;

import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;

public final class MediaTypeCursorReader extends KotlinLambda implements Function1 {
    public final Cursor sourceCursor;

    public MediaTypeCursorReader(Cursor cursor) {
        super(1);
        this.sourceCursor = cursor;
    }

    @Override
    public Object invoke(Object obj) {
        MediaType fromValue;
        Cursor cursor = (Cursor) obj;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        // Positions sourceCursor but reads from the argument, so both must be the same cursor, as
        // MediaTypeQuery passes; only the first row is read.
        if (this.sourceCursor.moveToFirst()) {
            fromValue = MediaType.fromValue(CommonExtensionsKt.getNullableStringByName(cursor, "mediaType"));
            // When fromValue returns null the type falls back to OTHER; a null result only means
            // the cursor had no rows.
            if (fromValue == null) {
                fromValue = MediaType.OTHER;
            }
        } else {
            fromValue = null;
        }
        return fromValue;
    }
}
