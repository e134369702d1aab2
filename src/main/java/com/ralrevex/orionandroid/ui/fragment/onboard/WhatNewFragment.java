/*
 * Shows the what's-new screen with the changes description. Its close button loads the main menu
 * through an IFragmentBehaviour responder, or pops the back stack when none is found. On destroy,
 * while an activity is still attached, it stores the current app version under the what's-new
 * preference to record which version's notes were last seen.
 */
package com.ralrevex.orionandroid.ui.fragment.onboard;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import by.eltafen.android.xcore.fragment.AbstractFragment;
import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.interfaces.IFragmentBehaviour;
import com.ralrevex.orionandroid.utils.VersionUtils;

public class WhatNewFragment extends AbstractFragment implements View.OnClickListener {

    @Override
    public int getViewLayout() {
        return R.layout.fragment_whats_new;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Guarded lookup; initView below sets the same listener again and can be overridden.
        View doneButton = view.findViewById(R.id.closeButton);
        if (doneButton != null) {
            doneButton.setOnClickListener(this);
        }
        initView(view);
    }

    /**
     * Overridable hook that runs after the guarded listener setup above.
     */
    protected void initView(View view) {
        view.findViewById(R.id.closeButton).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity activity = getActivity();
        // Skipped when detached, since the version lookup needs the activity.
        if (activity != null) {
            PreferenceHelper.set("pref_whatNewShown",
                    VersionUtils.getCurrentVersion(activity));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view == null) {
            return;
        }
        TextView desc = (TextView) view.findViewById(R.id.description);
        if (desc != null) {
            desc.setText(getString(R.string.changes_desc));
        }

    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled; any other id is ignored.
        switch (v.getId()) {
        case R.id.closeButton:
            closeHelp();
            break;
        }
    }

    protected void closeHelp() {
        IFragmentBehaviour iFragmentBehaviour = findFirstResponderFor(IFragmentBehaviour.class);
        if (iFragmentBehaviour != null) {
            iFragmentBehaviour.loadMainMenu();
        } else {
            getFragmentManager().popBackStack();
        }
    }

}
