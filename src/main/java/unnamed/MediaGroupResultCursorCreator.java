package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.cursor.MediaGroupResultCursor;

/** Wraps a query result in a MediaGroupResultCursor. */
public final class MediaGroupResultCursorCreator implements CursorModel.CursorModelCreator<MediaGroupResultCursor> {
    @Override
    public MediaGroupResultCursor create(Cursor cursor) {
        return new MediaGroupResultCursor(cursor);
    }
}
