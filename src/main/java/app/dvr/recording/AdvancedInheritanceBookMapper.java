/*
 * Maps the first row of a cursor into advanced inheritance booking parameters, or returns null
 * when the cursor has no rows. AdvancedInheritanceBookQuery passes the same cursor both to the
 * constructor and to invoke.
 */
package app.dvr.recording;

import android.database.Cursor;

import com.ralrevex.orionandroid.model.recordings.ndvr.AdvancedInheritanceBookParams;
import kotlin.jvm.functions.Function1;

public final class AdvancedInheritanceBookMapper extends rf0.Lambda implements Function1 {
    public final Cursor sourceCursor;

    protected AdvancedInheritanceBookParams invoke(Cursor cursor) {
        rf0.Intrinsics.C(cursor, "cursor");

        AdvancedInheritanceBookParams model = null;

        // Moving the stored cursor to its first row also positions the row that the params mapper
        // reads, because the query passes one cursor object as both.
        if (sourceCursor.moveToFirst()) {
            model = AdvancedInheritanceBookParamsMapper.INSTANCE.invoke(cursor);
        }

        return model;
    }

    public Object invoke(Object p1) {
        return invoke((Cursor)p1);
    }

    public AdvancedInheritanceBookMapper(Cursor cursor, Function1 function1) {
        super(1);
        sourceCursor = cursor;
    }
}
