package unnamed;

import android.content.ContentValues;

import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment;
import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment$HomeItemAdapter;
import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment$HomeRecyclerViewHolder;

/** The tablet home's continue watching row: each item is bound as a continue watching item. */
public final class ContinueWatchingItemAdapter extends TabletHomeFragment$HomeItemAdapter {
    private final TabletHomeFragment home;

    public ContinueWatchingItemAdapter(TabletHomeFragment fragment) {
        super(fragment);
        this.home = fragment;
    }

    @Override
    public void onBind(ContentValues values, TabletHomeFragment$HomeRecyclerViewHolder holder, int position) {
        TabletHomeFragment.bindContinueWatchingItem(home, values, holder, position);
    }
}
