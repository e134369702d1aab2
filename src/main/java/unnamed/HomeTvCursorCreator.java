package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.watchtv.cursors.HomeTvCursor;

/** Wraps a query result in a HomeTvCursor. */
public final class HomeTvCursorCreator implements CursorModel.CursorModelCreator<HomeTvCursor> {
    @Override
    public HomeTvCursor create(Cursor cursor) {
        return new HomeTvCursor(cursor);
    }
}
