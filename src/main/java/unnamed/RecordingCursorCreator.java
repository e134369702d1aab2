package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.titlecard.cursor.RecordingCursor;

/** Wraps a query result in a RecordingCursor. */
public final class RecordingCursorCreator implements CursorModel.CursorModelCreator<RecordingCursor> {
    @Override
    public RecordingCursor create(Cursor cursor) {
        return new RecordingCursor(cursor);
    }
}
