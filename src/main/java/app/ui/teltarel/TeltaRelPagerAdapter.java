/*
 * Pager adapter whose page count is the size of the provider list and whose page at each position
 * is built by that position's provider.
 */
package app.ui.teltarel;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;

import java.util.List;

public class TeltaRelPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public final List<Provider2<Fragment>> pages;

    @SuppressLint("WrongConstant")
    public TeltaRelPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, List<Provider2<Fragment>> pages) {
        super(fragmentManager, 1);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the fragment manager has no fragment for the
        // position yet, so get runs once per page instance.
        return this.pages.get(position).get();
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }
}
