package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.cursor.ProviderStripCursor;

/** Wraps a query result in a ProviderStripCursor. */
public final class ProviderStripCursorCreator implements CursorModel.CursorModelCreator {
    @Override
    public CursorModel create(Cursor cursor) {
        return new ProviderStripCursor(cursor);
    }
}
