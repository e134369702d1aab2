package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.fragment.myvideos.cursor.WatchListCursor;

/** Wraps a query result in a WatchListCursor. */
public final class WatchListCreator implements CursorModel.CursorModelCreator {
    @Override
    public CursorModel create(Cursor cursor) {
        return new WatchListCursor(cursor);
    }
}
