package unnamed;

import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.epg.list.ListEpgPagerFragment;
import com.ralrevex.orionandroid.ui.fragment.onboard.OnboardFragment;

/**
 * Onboarding help pages: the indicator follows the shown page. The done button is handed over too,
 * but no file shows a label it gets per page, so it keeps its "next" text (it closes on the last page).
 * The list guide's channel pages: the shown page is kept (and remembered for the next visit) and the
 * previous/next buttons follow it.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener
        implements android.support.v4.view.ViewPager.OnPageChangeListener {

    private final OnboardFragment fragment;
    private final ListEpgPagerFragment epgFragment;

    public PageChangeListener(OnboardFragment fragment, TextView doneButton) {
        this.fragment = fragment;
        this.epgFragment = null;
    }

    public PageChangeListener(ListEpgPagerFragment epgFragment) {
        this.fragment = null;
        this.epgFragment = epgFragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment != null) {
            OnboardFragment.setSelectedIndex(fragment, position);
            return;
        }
        ListEpgPagerFragment.setCurrentPosition(epgFragment, position);
        HorizonConfig.getInstance().setLastSelectedPage(position);
        ListEpgPagerFragment.refreshNavigationButtons(epgFragment, position);
    }
}
