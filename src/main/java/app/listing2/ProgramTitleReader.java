package app.listing2;

import android.database.Cursor;
import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Reads the program title of the first row, or null when the cursor has no rows. */
public final class ProgramTitleReader extends Lambda implements Function1 {
    public final Cursor $this_buildCursor;

    public ProgramTitleReader(Cursor cursor) {
        super(1);
        this.$this_buildCursor = cursor;
    }

    @Override
    public Object invoke(Object o) {
        Cursor cursor = (Cursor) o;
        // The captured cursor is moved to its first row, but the title is read from the argument.
        // Callers must pass the same cursor for both, as ListingTitleQuery does.
        if (this.$this_buildCursor.moveToFirst()) {
            String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor, "program_title");
            // A null column becomes "", so null only ever means no row.
            return nullableStringByName == null ? "" : nullableStringByName;
        }
        return null;
    }
}
