package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.epg.list.ListEpgPagerFragment;
import com.ralrevex.orionandroid.ui.epg.list.ListEpgViewPager;

/** The list guide's next button: the next channel's page. */
public final class NextButtonClickListener implements View.OnClickListener {
    private final ListEpgPagerFragment fragment;

    public NextButtonClickListener(ListEpgPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ListEpgViewPager viewPager = ListEpgPagerFragment.getViewPager(fragment);
        if (viewPager != null) {
            viewPager.setCurrentItem(ListEpgPagerFragment.getCurrentPosition(fragment) + 1, true);
        }
    }
}
