package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.epg.cursors.GenreCursor;

/** Wraps a query result in a GenreCursor. */
public final class GenreCursorCreator implements CursorModel.CursorModelCreator<GenreCursor> {
    @Override
    public GenreCursor create(Cursor cursor) {
        return new GenreCursor(cursor);
    }
}
