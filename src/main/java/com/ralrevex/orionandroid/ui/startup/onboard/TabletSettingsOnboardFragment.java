/*
 * Starts tablet onboarding from settings. A tap on the layout's single button hands a new
 * TabletStartOnboardFragment to FragmentManagerExtension for the R.id.content container.
 */
package com.ralrevex.orionandroid.ui.startup.onboard;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.FragmentManagerExtension;
import com.ralrevex.orionandroid.legacy.fragment.OmniturePageFragment;

public class TabletSettingsOnboardFragment extends OmniturePageFragment implements
        View.OnClickListener {

    @Override
    public void onViewCreated(View view) {
        // The button is optional; without it the screen only shows the layout.
        View button = view.findViewById(R.id.button);
        if (button != null) {
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A click with no attached activity is ignored. Otherwise, each click builds a fresh
        // fragment and passes a null back stack tag to addFragmentWithBackStackTag.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            TabletStartOnboardFragment fragment = new TabletStartOnboardFragment();
            FragmentManagerExtension.addFragmentWithBackStackTag(fragmentManager, R.id.content,
                    fragment, null);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_onboard_settings;
    }
}
