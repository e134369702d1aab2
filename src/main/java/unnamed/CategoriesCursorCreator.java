package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.cursor.CategoriesCursor;

/** Wraps a query result in a CategoriesCursor. */
public final class CategoriesCursorCreator implements CursorModel.CursorModelCreator<CategoriesCursor> {
    @Override
    public CategoriesCursor create(Cursor cursor) {
        return new CategoriesCursor(cursor);
    }
}
