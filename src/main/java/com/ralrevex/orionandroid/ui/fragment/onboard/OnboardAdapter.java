/*
 * Feeds the onboarding pager. Position 0 is always a welcome screen, and each later position wraps
 * the page at index position minus one, so a list of four pages yields five screens.
 */
package com.ralrevex.orionandroid.ui.fragment.onboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class OnboardAdapter extends FragmentPagerAdapter {

    /**
     * May be null, in which case getCount reports only the welcome screen.
     */
    private List<Page> pages;

    public OnboardAdapter(FragmentManager supportFragmentManager, List<Page> pages) {
        super(supportFragmentManager);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 1 : pages.size() + 1 /* welcome page */;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new OnboardWelcomeFragment();
        }
        return OnboardPageFragment.newInstance(pages.get(position - 1));
    }

}
