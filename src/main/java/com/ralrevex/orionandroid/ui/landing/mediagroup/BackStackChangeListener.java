package com.ralrevex.orionandroid.ui.landing.mediagroup;

import androidx.fragment.app.FragmentManager;

/** Back from the results to the landing (the container's back stack is empty): the header goes back to its landing state. */
final class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {
    private final MediaGroupContainerFragment container;

    BackStackChangeListener(MediaGroupContainerFragment container) {
        this.container = container;
    }

    @Override
    public void onBackStackChanged() {
        if (container.isAdded() && container.getChildFragmentManager().getBackStackEntryCount() == 0) {
            container.resetContainerFragment();
        }
    }
}
