/*
 * Base for grid screens: it injects the router through the UI fragment component built from the
 * host activity, and once the activity exists it sets that activity's title from the subclass's
 * getPageTitle.
 */
package com.ralrevex.m4w.ui.fragments.grid;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralrevex.m4w.coredi.utils.IRouter;
import com.ralrevex.m4w.ui.di.M4WBaseUIFragmentComponent;
import com.ralrevex.m4w.ui.fragments.BaseFragment;

import javax.inject.Inject;

public abstract class GridFragment extends BaseFragment {

    @Inject
    IRouter router;

    @Override
    public void injectDependencies() {
        // In a subclass that overrides this with the same call, this has the subclass's static
        // type, so overload resolution can choose an inject method for that class.
        M4WBaseUIFragmentComponent.Companion.init(getActivity()).inject(this);
    }

    protected abstract String getPageTitle();

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getPageTitle());
    }
}
