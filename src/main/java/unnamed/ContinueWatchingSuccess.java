package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment;

/**
 * The tablet home's continue watching rows have loaded (cached or fresh): they replace the kept
 * rows and the home list is redrawn.
 */
public final class ContinueWatchingSuccess implements ISuccess<Cursor> {
    private final TabletHomeFragment fragment;

    public ContinueWatchingSuccess(TabletHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        fragment.cachedValues.clear();
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            CursorUtils.cursorRowToContentValues(cursor, values);
            fragment.cachedValues.add(values);
        }
        cursor.close();
        if (fragment.adapter != null) {
            fragment.adapter.update(fragment.cachedValues, fragment.cachedValuesByFeed);
        }
        fragment.onContinueWatchingReady();
    }
}
