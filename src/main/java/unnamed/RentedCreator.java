package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.fragment.myvideos.cursor.RentedCursor;

/** Wraps a query result in a RentedCursor. */
public final class RentedCreator implements CursorModel.CursorModelCreator {
    @Override
    public CursorModel create(Cursor cursor) {
        return new RentedCursor(cursor);
    }
}
