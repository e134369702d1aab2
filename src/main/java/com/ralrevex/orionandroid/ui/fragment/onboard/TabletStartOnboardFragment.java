/*
 * Onboarding variant with the same layout that wires only the close button, leaving out the base
 * screen's header title and back button.
 */
package com.ralrevex.orionandroid.ui.fragment.onboard;

import android.view.View;

import com.ralrevex.orionandroid.R;

public class TabletStartOnboardFragment extends OnboardFragment {

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.closeButton).setOnClickListener(this);
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_help;    
    }

}
