/*
 * Shows the onboarding opt-in screen and reports the user's choice to the parent fragment.
 * onCreate casts the parent to IOptInNavigation and keeps it. onViewCreated makes this fragment
 * the click listener of both buttons, and onClick passes true for accept and false for decline.
 */
package com.ralrevex.m4w.ui.fragments.onboarding;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;

import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.fragments.BaseFragment;

public class OnboardinOptInFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = OnboardinOptInFragment.class.getSimpleName();

    private IOptInNavigation optInNavigation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, so a parent of the wrong type fails when the fragment is created
        // rather than on the first click.
        onAttachToParentFragment(getParentFragment());
    }

    public void onAttachToParentFragment(Fragment fragment) {
        try {
            // A null fragment passes this cast without error, so the exception only covers a
            // non-null parent that lacks the interface.
            optInNavigation = (IOptInNavigation) fragment;
        } catch (ClassCastException e) {
            // Rethrows with the parent's description so the failing host can be identified.
            throw new ClassCastException(fragment.toString() + " must implement IOptInNavigation");
        }
    }

    @Override
    protected void injectDependencies() {
        // The opt-in step has nothing injected.
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m4w_fragment_onboarding_optin;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View acceptButton = view.findViewById(R.id.accept);
        View declineButton = view.findViewById(R.id.decline);
        acceptButton.setOnClickListener(this);
        declineButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id picks the answer; clicks from any other
        // view are ignored.
        int id = v.getId();
        if (id == R.id.accept) {
            optInNavigation.onOptInConfigured(true);
        } else if (id == R.id.decline) {
            optInNavigation.onOptInConfigured(false);
        }
    }
}
