package unnamed;

import android.content.ContentValues;

import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment;
import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment$HomeItemAdapter;
import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeFragment$HomeRecyclerViewHolder;

/** A feed row of the tablet home: each item is bound as an on demand or missed item. */
public final class FeedItemAdapter extends TabletHomeFragment$HomeItemAdapter {
    private final TabletHomeFragment home;

    public FeedItemAdapter(TabletHomeFragment fragment) {
        super(fragment);
        this.home = fragment;
    }

    @Override
    public void onBind(ContentValues values, TabletHomeFragment$HomeRecyclerViewHolder holder, int position) {
        TabletHomeFragment.bindItem(home, values, holder);
    }
}
