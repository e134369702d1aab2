package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.epg.cursors.ListEpgPageCursor;

/** Wraps a query result in a ListEpgPageCursor. */
public final class ListEpgPageCursorCreator implements CursorModel.CursorModelCreator<ListEpgPageCursor> {
    @Override
    public ListEpgPageCursor create(Cursor cursor) {
        return new ListEpgPageCursor(cursor);
    }
}
