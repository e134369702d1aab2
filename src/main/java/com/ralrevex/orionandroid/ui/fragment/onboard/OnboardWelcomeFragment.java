/*
 * A fixed first onboarding screen that only supplies its layout.
 */
package com.ralrevex.orionandroid.ui.fragment.onboard;

import by.eltafen.android.xcore.fragment.AbstractFragment;

import com.ralrevex.orionandroid.R;

public class OnboardWelcomeFragment extends AbstractFragment {
    
    @Override
    public int getViewLayout() {
        return R.layout.fragment_start_onboard_start;    
    }

}
