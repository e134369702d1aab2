package com.ralrevex.orionandroid.ui.startup.onboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of onboarding pages with a fixed welcome page in front, so adapter position n shows
 * pages[n - 1].
 */
public class OnboardAdapter extends FragmentPagerAdapter {

    private final List<Page> pages;

    public OnboardAdapter(FragmentManager fragmentManager, List<Page> pages) {
        super(fragmentManager);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 1 : pages.size() + 1;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new OnboardWelcomeFragment();
        }
        return OnboardPageFragment.newInstance(pages.get(position - 1));
    }
}
