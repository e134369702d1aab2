package unnamed;

import android.database.Cursor;
import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeChannelsFragment;

/** A tap on a channel tile of the tablet home: the tile's row goes to the fragment's list click, as a list row tap would. */
public final class ChannelClickListener implements View.OnClickListener {
    private final TabletHomeChannelsFragment fragment;
    private final int position;

    public ChannelClickListener(TabletHomeChannelsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Cursor cursor = TabletHomeChannelsFragment.getCursorAdapter(fragment).getCursor();
        if (cursor != null && cursor.moveToPosition(position)) {
            fragment.onListItemClick(cursor, view, position, TabletHomeChannelsFragment.getCursorAdapter(fragment).getItemId(position));
        }
    }
}
