package com.ralrevex.m4w.ui.fragments.onboarding;

import androidx.fragment.app.Fragment;

import com.ralrevex.m4w.ui.navigation.NavigationManager;

/**
 * The Best of Web onboarding's category step; the base component gives it the navigation
 * (OnboardingCategoriesFragment_MembersInjector).
 */
public class OnboardingCategoriesFragment extends Fragment {
    NavigationManager navigationManager;
}
