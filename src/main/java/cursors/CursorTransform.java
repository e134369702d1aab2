package cursors;

import android.database.Cursor;

import app.functional2.Function1;

/** Applies a row reader to the cursor it was made for (the body of a cursor's use block). */
public final class CursorTransform implements Function1<Object, Object> {
    public final Cursor cursor;
    public final Function1 reader;

    public CursorTransform(Cursor cursor, Function1 reader) {
        this.cursor = cursor;
        this.reader = reader;
    }

    @Override
    public Object invoke(Object input) {
        return reader.invoke(input);
    }
}
