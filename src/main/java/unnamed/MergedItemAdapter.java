package unnamed;

import android.content.ContentValues;

import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment;
import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment$HomeMergedItemAdapter;
import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment$HomeRecyclerViewHolder;

import java.util.List;

/**
 * The tablet home's merged row: the continue watching items (view type 1) and then the first feed's
 * items (view type 2) in one list. The feed's title is kept but shown nowhere (no file shows where).
 */
public final class MergedItemAdapter extends TabletHomeFragment$HomeMergedItemAdapter {
    private final TabletHomeFragment home;
    private final List<ContentValues> continueWatchingItems;

    public MergedItemAdapter(TabletHomeFragment fragment, List<ContentValues>[] lists, String title, List<ContentValues> continueWatchingItems) {
        super(fragment, lists);
        this.home = fragment;
        this.continueWatchingItems = continueWatchingItems;
    }

    @Override
    public int getItemViewType(int position) {
        return position < continueWatchingItems.size() ? 1 : 2;
    }

    @Override
    public void onBind(TabletHomeFragment$HomeRecyclerViewHolder holder, ContentValues values, int position, int type) {
        if (type == 1) {
            TabletHomeFragment.bindContinueWatchingItem(home, values, holder, position);
        } else {
            TabletHomeFragment.bindItem(home, values, holder);
        }
    }
}
