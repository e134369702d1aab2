package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.ProviderView;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.cursor.ProviderStripCursor;

/** ProviderView's rows: the query result wrapped in a ProviderStripCursor, as its SQL gives them. */
public final class ProviderCursorModelCreator implements CursorModel.CursorModelCreator<ProviderStripCursor> {

    public ProviderCursorModelCreator(ProviderView view) {
    }

    @Override
    public ProviderStripCursor create(Cursor cursor) {
        return new ProviderStripCursor(cursor);
    }
}
