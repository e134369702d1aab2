package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.filter.cursor.ReplayStationCursor;

/** Wraps a query result in a ReplayStationCursor. */
public final class ReplayStationCursorCreator implements CursorModel.CursorModelCreator<ReplayStationCursor> {
    @Override
    public ReplayStationCursor create(Cursor cursor) {
        return new ReplayStationCursor(cursor);
    }
}
