/*
 * Options for LoginHelper.startLoginActivity, fixed at construction except fromTitleCard, which a
 * setter can change before the model is passed in. The package-private fields are read directly by
 * LoginHelper.
 */
package com.ralrevex.orionandroid.ui.base.utils;

import android.content.Context;

import com.ralrevex.orionandroid.FlowRunnable;
import com.ralrevex.orionandroid.ui.settings.SettingsItem;

public class LoginHelperModel {

    private final Context context;
    private final boolean fromSettings;
    /**
     * Defaults to false unless setFromTitleCard is called; it is sent as extra_is_from_title_card.
     */
    boolean fromTitleCard;
    final boolean relogin;
    /**
     * When non-null, the sign-in intent gets extra_call_runnable and LoginHelper keeps this
     * runnable to run after sign-in.
     */
    final FlowRunnable runnable;
    final SettingsItem defaultSettingsItem;
    /**
     * Takes effect only when the context is an Activity.
     */
    final boolean finishCaller;

    public LoginHelperModel(final Context context,
                            final boolean relogin,
                            final boolean fromSettings,
                            final FlowRunnable runnable,
                            final boolean finishCaller,
                            final SettingsItem defaultSettingsItem) {
        this.context = context;
        this.relogin = relogin;
        this.fromSettings = fromSettings;
        this.runnable = runnable;
        this.finishCaller = finishCaller;
        this.defaultSettingsItem = defaultSettingsItem;
    }

    public Context getContext() {
        return context;
    }

    public boolean isFromSettings() {
        return fromSettings;
    }

    public void setFromTitleCard(final boolean fromTitleCard) {
        this.fromTitleCard = fromTitleCard;
    }

}
