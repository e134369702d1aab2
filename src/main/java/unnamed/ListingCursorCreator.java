package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.player.liveplayer.cursors.ListingCursor;

/** Wraps a query result in a ListingCursor. */
public final class ListingCursorCreator implements CursorModel.CursorModelCreator<ListingCursor> {
    @Override
    public ListingCursor create(Cursor cursor) {
        return new ListingCursor(cursor);
    }
}
