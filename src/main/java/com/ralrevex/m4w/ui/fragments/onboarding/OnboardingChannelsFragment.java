package com.ralrevex.m4w.ui.fragments.onboarding;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.Router;

/**
 * The onboarding step that picks channels; the base graph gives it the router.
 */
public class OnboardingChannelsFragment extends Fragment {
    Router router;
}
