package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.cursor.ProviderCursor;

/** Wraps a query result in a ProviderCursor. */
public final class ProviderCursorCreator implements CursorModel.CursorModelCreator<ProviderCursor> {
    @Override
    public ProviderCursor create(Cursor cursor) {
        return new ProviderCursor(cursor);
    }
}
