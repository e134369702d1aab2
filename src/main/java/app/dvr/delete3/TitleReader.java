package app.dvr.delete3;

import android.database.Cursor;

import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Lambda;
import app.util.CommonExtensionsKt;

/**
 * Returns the title column from the first row of the cursor it was built with, or null when that
 * cursor has no rows. Callers pass that same cursor as the argument.
 */
public final class TitleReader extends Lambda<String> implements Function1<Cursor, String>
{
    public final Cursor cursor;

    public TitleReader(Cursor cursor)
    {
        super(1);
        this.cursor = cursor;
    }

    @Override
    public final String invoke(Cursor it)
    {
        Intrinsics.checkNotNullParameter(it, "cursor");
        return this.cursor.moveToFirst() ? CommonExtensionsKt.getNullableStringByName(it, "title") : null;
    }
}
