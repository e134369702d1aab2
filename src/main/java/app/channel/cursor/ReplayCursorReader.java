/*
 * Converts a whole cursor into a list of SelsaLiaLoader.ListingData by running a ReplayRowReader
 * on each row through forEachRow, then returns the list that the row reader filled.
 */
package app.channel.cursor;

import android.database.Cursor;

import app.functional2.Function1;
import app.kotlin.internal.KotlinLambda;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import java.util.ArrayList;

public final class ReplayCursorReader extends KotlinLambda implements Function1 {
    @Override
    public Object invoke(Object p1) {
        Cursor cursor = (Cursor)p1;
        ArrayList replays = StringHelper.newEmptyList(cursor, "cursor");
        CommonExtensionsKt.forEachRow(cursor, new ReplayRowReader(replays, cursor));
        return replays;
    }

    public ReplayCursorReader() {
        // Arity 1: invoke takes the cursor.
        super(1);
    }
}
