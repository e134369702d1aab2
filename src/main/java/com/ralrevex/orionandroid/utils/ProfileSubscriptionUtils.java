package com.ralrevex.orionandroid.utils;

import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.componentprovider.ralritec.IActiveTeltaRelHolder;

/**
 * The guide's "my channels only" filter: it holds for the profile it was applied for, and a page
 * or profile change resets it.
 */
public final class ProfileSubscriptionUtils {

    private static final String SUBSCRIPTION_APPLIED_PROFILE_ID = "subscription_applied_profile_id";

    private ProfileSubscriptionUtils() {
    }

    public static boolean isSubscriptionApplied(IActiveTeltaRelHolder activeProfileHolder) {
        String profileId = activeProfileHolder.getActiveProfileId();
        return profileId != null && profileId.equals(PreferenceHelper.getString(SUBSCRIPTION_APPLIED_PROFILE_ID, null));
    }

    public static void setSubscriptionApplied(IActiveTeltaRelHolder activeProfileHolder, boolean applied) {
        String profileId = activeProfileHolder.getActiveProfileId();
        if (applied && profileId != null) {
            PreferenceHelper.set(SUBSCRIPTION_APPLIED_PROFILE_ID, profileId);
        } else {
            resetSubscriptionApplied();
        }
    }

    public static void resetSubscriptionApplied() {
        PreferenceHelper.remove(SUBSCRIPTION_APPLIED_PROFILE_ID);
    }
}
