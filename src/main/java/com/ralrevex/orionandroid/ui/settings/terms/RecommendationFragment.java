package com.ralrevex.orionandroid.ui.settings.terms;

import androidx.fragment.app.Fragment;

/**
 * The recommendations page the settings open: the settings variant of the recommendations opt-in.
 */
public final class RecommendationFragment {

    private RecommendationFragment() {
    }

    public static Class<? extends Fragment> getResultClass() {
        return RecommendationsOptInSettingsFragment.class;
    }

    public static Fragment newInstance() {
        return RecommendationsOptInSettingsFragment.newInstance(null);
    }
}
