package unnamed;

import com.ralrevex.orionandroid.ui.epg.list.IOnFirstItemChanged;
import com.ralrevex.orionandroid.ui.tablet.epg.EpgPagerTabletAdapter;

/**
 * The tablet guide pager's one first-item listener for all its lists: once the date changed the
 * lists scroll to the adapter's current date instead of the time they work out themselves.
 */
public final class EpgAdapterFirstItemListener implements IOnFirstItemChanged {

    public final EpgPagerTabletAdapter adapter;

    public EpgAdapterFirstItemListener(EpgPagerTabletAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isScrolledByUser() {
        return EpgPagerTabletAdapter.isDateChanged(adapter);
    }

    @Override
    public Long getFilteredTime() {
        return EpgPagerTabletAdapter.getCurrentDate(adapter);
    }
}
