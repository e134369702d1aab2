package unnamed;

import android.database.Cursor;

import com.ralrevex.orionandroid.ui.fragment.TvGuideFilterFragment;
import com.ralrevex.orionandroid.ui.tablet.control.TabletListFilterControl$ITitleProvider;
import com.ralrevex.orionandroid.ui.tablet.control.TvGuideDateFilterFragment;

/** The tablet TV guide's date control shows the picked day's row text (today, tomorrow or the date). */
public final class DateChangeListener implements TabletListFilterControl$ITitleProvider {
    private final TvGuideFilterFragment fragment;

    public DateChangeListener(TvGuideFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getTitle(Cursor cursor, int position) {
        cursor.moveToPosition(position);
        return cursor.getString(cursor.getColumnIndex(TvGuideDateFilterFragment.DATE_COLUMN));
    }
}
