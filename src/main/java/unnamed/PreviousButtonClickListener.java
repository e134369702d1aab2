package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.epg.list.ListEpgPagerFragment;
import com.ralrevex.orionandroid.ui.epg.list.ListEpgViewPager;

/** The list guide's previous button: the previous channel's page. */
public final class PreviousButtonClickListener implements View.OnClickListener {
    private final ListEpgPagerFragment fragment;

    public PreviousButtonClickListener(ListEpgPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ListEpgViewPager viewPager = ListEpgPagerFragment.getViewPager(fragment);
        int position = ListEpgPagerFragment.getCurrentPosition(fragment);
        if (viewPager != null && position > 0) {
            viewPager.setCurrentItem(position - 1, true);
        }
    }
}
