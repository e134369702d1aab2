package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.cursor.MediaGroupLandingCursor;

/** Wraps a query result in a MediaGroupLandingCursor. */
public final class MediaGroupLandingCursorCreator implements CursorModel.CursorModelCreator<MediaGroupLandingCursor> {
    @Override
    public MediaGroupLandingCursor create(Cursor cursor) {
        return new MediaGroupLandingCursor(cursor);
    }
}
