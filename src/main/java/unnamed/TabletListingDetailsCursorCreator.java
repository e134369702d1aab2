package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.player.liveplayer.cursors.TabletListingDetailsCursor;

/** Wraps a query result in a TabletListingDetailsCursor. */
public final class TabletListingDetailsCursorCreator implements CursorModel.CursorModelCreator<TabletListingDetailsCursor> {
    @Override
    public TabletListingDetailsCursor create(Cursor cursor) {
        return new TabletListingDetailsCursor(cursor);
    }
}
