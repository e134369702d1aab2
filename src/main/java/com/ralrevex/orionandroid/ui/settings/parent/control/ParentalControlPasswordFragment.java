package com.ralrevex.orionandroid.ui.settings.parent.control;

import androidx.fragment.app.FragmentActivity;

/**
 * The password stage of the parental control screen: the parental password page, whose sign-in
 * offer goes to the host's OnNotLoggedInListener. A verified password opens "next_fragment"
 * through the host's VerificationFragment.OnVerifiedListener.
 */
public class ParentalControlPasswordFragment extends app.parentalcontrol.ParentalControlPasswordFragment {

    /** Implemented by the host; it starts the sign-in when a user who is not signed in asks for it. */
    public interface OnNotLoggedInListener extends SignInListener {
        void onNotLoggedIn();

        @Override
        default void openSignIn(FragmentActivity activity) {
            onNotLoggedIn();
        }
    }
}
