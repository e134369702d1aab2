package com.ralrevex.m4w.ui.fragments.onboarding;

/**
 * The parent of the onboarding opt-in step; it hears whether the user accepted (true) or declined
 * (false).
 */
public interface IOptInNavigation {

    void onOptInConfigured(boolean optedIn);
}
