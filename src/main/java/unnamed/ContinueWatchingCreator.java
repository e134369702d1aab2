package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.fragment.myvideos.cursor.ContinueWatchingCursor;

/** Wraps a query result in a ContinueWatchingCursor. */
public final class ContinueWatchingCreator implements CursorModel.CursorModelCreator {
    @Override
    public CursorModel create(Cursor cursor) {
        return new ContinueWatchingCursor(cursor);
    }
}
