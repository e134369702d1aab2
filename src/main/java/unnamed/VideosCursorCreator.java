package unnamed;

import android.database.Cursor;

import by.eltafen.android.xcore.model.CursorModel;

import com.ralrevex.orionandroid.ui.player.liveplayer.cursors.VideosCursor;

/** Wraps a query result in a VideosCursor. */
public final class VideosCursorCreator implements CursorModel.CursorModelCreator {
    @Override
    public CursorModel create(Cursor cursor) {
        return new VideosCursor(cursor);
    }
}
