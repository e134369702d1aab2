/*
 * Settings panel whose help button opens the imported TabletStartOnboardFragment over the activity
 * content. The transaction is added to the back stack so that popping it returns to settings.
 */
package com.ralrevex.orionandroid.ui.fragment.onboard;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.legacy.fragment.AbstractFragment;
import com.ralrevex.orionandroid.ui.startup.onboard.TabletStartOnboardFragment;

public class TabletSettingsOnboardFragment extends AbstractFragment implements View.OnClickListener {

    @Override
    protected void onViewCreated(View view) {
        View onBoardButton = view.findViewById(R.id.btnShowHelp);
        // Layouts without the button get no click handling.
        if (onBoardButton == null) {
            return;
        }
        onBoardButton.setOnClickListener(this);
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_settings_onboard;    
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // add rather than replace, so the current screen stays underneath the onboarding screen.
        transaction.add(android.R.id.content, new TabletStartOnboardFragment());
        transaction.addToBackStack(null);
        transaction.commit();
    }

}
