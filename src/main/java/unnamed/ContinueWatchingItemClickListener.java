package unnamed;

import android.content.ContentValues;
import android.database.MatrixCursor;
import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment;

/**
 * A tap on a continue watching item of the tablet home (the tag is its position) opens it as the
 * continue watching list does (HomeContinueWatching.onListItemClick).
 */
public final class ContinueWatchingItemClickListener implements View.OnClickListener {
    private final TabletHomeFragment fragment;

    public ContinueWatchingItemClickListener(TabletHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!(view.getTag() instanceof Integer) || (Integer) view.getTag() >= fragment.cachedValues.size()) {
            return;
        }
        ContentValues values = fragment.cachedValues.get((Integer) view.getTag());
        String[] columns = values.keySet().toArray(new String[0]);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            row[i] = values.get(columns[i]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(row);
        fragment.continueWatchingFragment.onListItemClick(cursor, view, 0, 0);
    }
}
