package unnamed;

import android.database.Cursor;
import by.eltafen.android.xcore.model.CursorModel;
import com.ralrevex.orionandroid.ui.settings.tvsetting.cursors.ChannelCursor;

/** Wraps a query result in a ChannelCursor. */
public final class ChannelCursorCreator implements CursorModel.CursorModelCreator<ChannelCursor> {
    @Override
    public ChannelCursor create(Cursor cursor) {
        return new ChannelCursor(cursor);
    }
}
