package unnamed;

import android.database.Cursor;

import by.eltafen.android.xcore.utils.CursorUtils;

/** The current row of a Cursor as MediaItemValues; a missing column reads as null. */
public final class CursorOnDemandItem implements MediaItemValues<String> {
    private final Cursor cursor;

    public CursorOnDemandItem(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public String getValue(String key) {
        return CursorUtils.getString(key, cursor);
    }
}
