/*
 * Feeds a fragment pager from a list of tab descriptors: each position maps to one descriptor,
 * which supplies both the page title and the fragment returned for that page along with its
 * argument bundle.
 */
package com.ralrevex.horizon.ui.tabs;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HznTabsAdapter<T extends IHznTabFragmentData> extends FragmentStatePagerAdapter {
    private final Context      context;
    private final List<T>      tabs;

    public HznTabsAdapter(final Context context, final FragmentManager supportFragmentManager, final List<T> tabs) {
        super(supportFragmentManager);
        this.context = context;
        // The list is copied, so adding or removing items in the caller's list afterwards does not
        // change the page count or what each position returns.
        this.tabs = new ArrayList<>(tabs);
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return this.tabs.get(position).getTitleString();
    }

    @Override
    public Fragment getItem(int position) {
        IHznTabFragmentData tabFragmentData = this.tabs.get(position);
        Fragment fragment = tabFragmentData.getFragment();
        // The descriptor's bundle is attached each time the pager asks for this position, before
        // the fragment is handed back.
        fragment.setArguments(tabFragmentData.getFragmentBundle());
        return fragment;
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }


    public T getItemByPosition(int position) {
        return this.tabs.get(position);
    }
}
