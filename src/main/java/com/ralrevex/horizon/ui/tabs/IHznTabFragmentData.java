package com.ralrevex.horizon.ui.tabs;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** One tab of HznTabsLayout: its title and the fragment (with arguments) it shows. */
public interface IHznTabFragmentData {
    String getTitleString();

    Fragment getFragment();

    Bundle getFragmentBundle();

    /**
     * The class of the tab's fragment.
     */
    default Class<? extends Fragment> getFragmentClass() {
        return getFragment().getClass();
    }
}
