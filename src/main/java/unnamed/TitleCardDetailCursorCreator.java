package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.titlecard.cursor.TitleCardDetailCursor;

/** Wraps a query result in a TitleCardDetailCursor. */
public final class TitleCardDetailCursorCreator implements CursorModel.CursorModelCreator<TitleCardDetailCursor> {
    @Override
    public TitleCardDetailCursor create(Cursor cursor) {
        return new TitleCardDetailCursor(cursor);
    }
}
