package unnamed;

import android.support.v4.view.ViewPager;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.tablet.epg.ListEpgTabletFragment;

/** The tablet list guide remembers the page shown, which its next channel load opens at. */
public final class FragmentPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ListEpgTabletFragment fragment;

    public FragmentPageChangeListener(ListEpgTabletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        HorizonConfig.getInstance().setLastSelectedPage(position);
    }
}
