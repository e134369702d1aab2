package com.ralrevex.m4w.ui;

import androidx.fragment.app.Fragment;

/**
 * The Best of Web screen the host shows (M4WContext.getFragment): its pages stack on its child
 * fragment manager, so back steps through them before the host takes it.
 */
public class M4WBaseUIFragment extends Fragment {

    public boolean isBackStackHasEntry() {
        return getChildFragmentManager().getBackStackEntryCount() > 0;
    }

    public void onBackPressed() {
        getChildFragmentManager().popBackStack();
    }
}
