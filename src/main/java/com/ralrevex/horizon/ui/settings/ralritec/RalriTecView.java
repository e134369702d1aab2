package com.ralrevex.horizon.ui.settings.ralritec;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.ui.teltarel.Provider2;
import app.ui.teltarel.TeltaRelPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile dialog's pager: one page per provider. Skipped pages are passed over by showPage.
 */
public class RalriTecView extends FrameLayout {
    public final ViewPager viewPager;
    public final List<Integer> skippedPages = new ArrayList<>();
    public Fragment currentFragment;

    public RalriTecView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // FragmentPagerAdapter places its pages in the pager by id.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPages(FragmentManager fragmentManager, List<Provider2<Fragment>> pages) {
        skippedPages.clear();
        viewPager.setAdapter(new TeltaRelPagerAdapter(fragmentManager, pages) {
            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                currentFragment = (Fragment) object;
            }
        });
    }

    public void showPage(int position) {
        while (skippedPages.contains(position)) {
            position++;
        }
        viewPager.setCurrentItem(position);
    }

    public void showNextPage() {
        showPage(viewPager.getCurrentItem() + 1);
    }

    /** Marks the page skipped, moving past it when it is the one on screen. */
    public void skipPage(int pageIndex) {
        skippedPages.add(pageIndex);
        if (viewPager.getCurrentItem() == pageIndex) {
            showNextPage();
        }
    }

    /** True when no page but skipped ones follows the next one (false before the pages are set). */
    public boolean isNextPageLast() {
        return viewPager.getAdapter() != null
                && skippedPages.size() + viewPager.getCurrentItem() + 2 >= viewPager.getAdapter().getCount();
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
