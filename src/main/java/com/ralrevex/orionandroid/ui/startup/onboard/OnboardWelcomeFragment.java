package com.ralrevex.orionandroid.ui.startup.onboard;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;

/**
 * Static first page of the onboarding pager, at position 0.
 */
public class OnboardWelcomeFragment extends AbstractFragment {

    @Override
    public int getViewLayout() {
        return R.layout.fragment_start_onboard_start;
    }
}
