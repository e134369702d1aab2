package com.ralrevex.m4w.ui.fragments.onboarding;

import com.ralrevex.m4w.ui.manager.FavoritesManager;

/**
 * The Best of Web onboarding's behaviour; the authorized component gives it the user's favourites
 * (OnboardingBehaviour_MembersInjector).
 */
public class OnboardingBehaviour {
    FavoritesManager mFavoritesManager;
}
