/*
 * Base for activities whose main screen is the fragment in the R.id.content container. It opens a
 * search screen over that content on request and reports the analytics page name of whichever
 * fragment currently fills the container.
 */
package com.ralrevex.orionandroid.ui.activity.common;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrevex.horizon.ui.anim.SlidingAnimationSupport;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.FragmentTransactionExtension;
import com.ralrevex.orionandroid.tracking.getters.IOmniturePageGetter;
import com.ralrevex.orionandroid.ui.activity.BaseActivity;
import com.ralrevex.orionandroid.ui.search.SearchFragment;
import com.ralrevex.ui.base.IShowSearch;

public abstract class BaseShowSearchActivity extends BaseActivity
        implements IOmniturePageGetter, IShowSearch {

    @Override
    public void showSearch() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // Does nothing when the container is empty or already shows search, so repeated calls
        // never stack a second SearchFragment; the add goes on the back stack, so Back removes the
        // search and reveals the earlier fragment.
        if (fragment != null && !(fragment instanceof SearchFragment)) {
            FragmentTransactionExtension.commit(SlidingAnimationSupport.beginTransaction(this, getSupportFragmentManager(), true)
                    .add(R.id.content, SearchFragment.newInstance())
                    .addToBackStack(null), getSupportFragmentManager());
        }
    }

    @Nullable
    @Override
    public String getOmniturePage() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // Returns null when the current fragment does not supply a page name.
        return fragment instanceof IOmniturePageGetter ? ((IOmniturePageGetter) fragment).getOmniturePage() : null;
    }
}
