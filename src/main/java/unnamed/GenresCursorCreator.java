package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.cursor.GenresCursor;

/** Wraps a query result in a GenresCursor. */
public final class GenresCursorCreator implements CursorModel.CursorModelCreator<GenresCursor> {
    @Override
    public GenresCursor create(Cursor cursor) {
        return new GenresCursor(cursor);
    }
}
