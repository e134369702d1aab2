package unnamed;

import android.database.Cursor;
import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.TabletStandaloneControlFragment;

/**
 * A tap on the channel strip's info badge: the current and next listings of that channel are
 * looked up and shown side by side.
 */
public final class ListingClickListener implements View.OnClickListener {

    private final TabletStandaloneControlFragment fragment;

    public ListingClickListener(TabletStandaloneControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Cursor cursor = TabletStandaloneControlFragment.getChannelStrip(fragment).getCursor();
        if (cursor != null && view.getTag() instanceof Integer && cursor.moveToPosition((Integer) view.getTag())) {
            TabletStandaloneControlFragment.loadListings(fragment, cursor);
            TabletStandaloneControlFragment.showInfo(fragment);
        }
    }
}
