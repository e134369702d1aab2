package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.fragment.search.SearchCursor;

/** Wraps a query result in a SearchCursor. */
public final class SearchCursorCreator implements CursorModel.CursorModelCreator<SearchCursor> {
    @Override
    public SearchCursor create(Cursor cursor) {
        return new SearchCursor(cursor);
    }
}
