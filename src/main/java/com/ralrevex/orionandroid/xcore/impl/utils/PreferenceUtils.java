package com.ralrevex.orionandroid.xcore.impl.utils;

import android.content.ContentValues;

import by.eltafen.android.xcore.preference.PreferenceHelper;

/**
 * Legacy app preferences. Keys shared with the newer settings store (AppSettings2) use the same
 * names, so both read the same values.
 */
public final class PreferenceUtils {

    private static final String USER_DO_LOGIN = "user_do_login";
    private static final String USER_DO_LOGOUT = "user_do_logout";
    private static final String USER_REMOVED_ACCOUNT = "user_remove_account";
    private static final String SHOW_ONLY_PLAYABLE = "SHOW_ONLY_PLAYABLE_STATE";
    private static final String IS_GRID_DEFAULT = "is_grid_default";
    private static final String IS_STREAMABLE_APPLIED = "is_streamable_applied";
    private static final String PURCHASE_COUNT = "purchase_count";
    private static final String CURRENT_BOX = "current_box";
    private static final String CURRENT_BOX_SELECTED = "current_box_selected";
    private static final String BOX_SHOWN = "box_shown";
    private static final String HAS_BOX = "has_box";
    private static final String ROOTED_FLAGS_REPORTED = "rooted_flags_reported";
    private static final String MEDIA_GROUP_MODE = "media_group_mode_";
    private static final String IS_PRODUCTION = "is_production";
    private static final String CANCEL_REPLAY_OPTED_IN = "cancel_replay_opted_in";
    /** Lock states of the PIN and password checks, as AppSettings2 stores them. */
    private static final String[] CREDENTIAL_STATUS_KEYS = {"norvaRen_status", "password_status", "adultPin_status", "profilePin_status"};

    private PreferenceUtils() {
    }

    public static void setUserDoLoginFlag(boolean value) {
        PreferenceHelper.set(USER_DO_LOGIN, value);
    }

    public static void setUserDoLogoutFlag(boolean value) {
        PreferenceHelper.set(USER_DO_LOGOUT, value);
    }

    public static void setUserRemovedAccount(boolean value) {
        PreferenceHelper.set(USER_REMOVED_ACCOUNT, value);
    }

    public static boolean isShowOnlyPlayableApplied() {
        return PreferenceHelper.getBoolean(SHOW_ONLY_PLAYABLE, false);
    }

    /**
     * The TV guide opens as a grid unless the user picked the zapper.
     */
    public static boolean isGridDefault() {
        return PreferenceHelper.getBoolean(IS_GRID_DEFAULT, true);
    }

    public static boolean isZapperDefault() {
        return !isGridDefault();
    }

    public static void setIsGridDefault(boolean value) {
        PreferenceHelper.set(IS_GRID_DEFAULT, value);
    }

    public static boolean isStreamableApplied() {
        return PreferenceHelper.getBoolean(IS_STREAMABLE_APPLIED, false);
    }

    public static void setIsStreamableApplied(boolean value) {
        PreferenceHelper.set(IS_STREAMABLE_APPLIED, value);
    }

    public static void savePurchaseCount(int count) {
        PreferenceHelper.set(PURCHASE_COUNT, count);
    }

    public static void saveCurrentBox(long boxId, boolean selected) {
        PreferenceHelper.set(CURRENT_BOX, boxId);
        PreferenceHelper.set(CURRENT_BOX_SELECTED, selected);
    }

    public static boolean isBoxAlreadyShown() {
        return PreferenceHelper.getBoolean(BOX_SHOWN, false);
    }

    public static void saveBoxShown(boolean shown) {
        PreferenceHelper.set(BOX_SHOWN, shown);
    }

    public static void saveHasBox(boolean hasBox) {
        PreferenceHelper.set(HAS_BOX, hasBox);
    }

    public static boolean isRootedFlagsReported() {
        return PreferenceHelper.getBoolean(ROOTED_FLAGS_REPORTED, false);
    }

    public static void setRootedFlagsReported(boolean reported) {
        PreferenceHelper.set(ROOTED_FLAGS_REPORTED, reported);
    }

    /**
     * The result view mode saved per media group section; 1 until one is saved.
     */
    public static int getMediaGroupMode(int sectionType) {
        return PreferenceHelper.getInt(MEDIA_GROUP_MODE + sectionType, 1);
    }

    public static void saveMediaGroupMode(int sectionType, int mode) {
        PreferenceHelper.set(MEDIA_GROUP_MODE + sectionType, mode);
    }

    /**
     * The back end in use; the developer settings switch it.
     */
    public static boolean isProduction() {
        return PreferenceHelper.getBoolean(IS_PRODUCTION, true);
    }

    public static boolean isCancelReplayOptedIn() {
        return PreferenceHelper.getBoolean(CANCEL_REPLAY_OPTED_IN, false);
    }

    public static void setCancelReplayOptedIn(boolean cancelled) {
        PreferenceHelper.set(CANCEL_REPLAY_OPTED_IN, cancelled);
    }

    /**
     * Stores the PIN and password lock states (end times and statuses) under their own keys.
     */
    public static void saveCredentials(ContentValues credentialStatus) {
        for (String key : credentialStatus.keySet()) {
            Object value = credentialStatus.get(key);
            if (value instanceof Long) {
                PreferenceHelper.set(key, (Long) value);
            } else if (value != null) {
                PreferenceHelper.set(key, value.toString());
            }
        }
    }

    /**
     * Forgets the stored PIN and password lock states.
     */
    public static void clearCredentials() {
        for (String key : CREDENTIAL_STATUS_KEYS) {
            PreferenceHelper.remove(key);
        }
    }
}
