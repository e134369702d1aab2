package unnamed;

import android.database.DataSetObserver;

import com.ralrevex.orionandroid.ui.tablet.home.TabletHomeChannelsFragment;

/** The tablet home's channel cursor changed: the tiles are built again. */
public final class ChannelsDataSetObserver extends DataSetObserver {
    private final TabletHomeChannelsFragment fragment;

    public ChannelsDataSetObserver(TabletHomeChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        if (TabletHomeChannelsFragment.getContainer(fragment) != null) {
            fragment.recreateItems();
        }
    }
}
