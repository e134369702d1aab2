package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.watchtv.cursors.WatchTvCursor;

/** Wraps a query result in a WatchTvCursor, with no listener for its background listing load. */
public final class WatchTvCursorCreator implements CursorModel.CursorModelCreator<WatchTvCursor> {
    @Override
    public WatchTvCursor create(Cursor cursor) {
        return new WatchTvCursor(cursor, null);
    }
}
