package com.ralrevex.orionandroid.ui.settings;

import android.widget.CompoundButton;

import com.ralrevex.horizon.ui.views.SilentSwitchCompat;
import com.ralrevex.orionandroid.viewmodel.m4w.M4WAuthManager;

/** The user turns the Best of Web recommendations switch: the new opt-in is sent. */
final class RecommendationsToggleListener implements CompoundButton.OnCheckedChangeListener {
    final BestOfWebSettingsFragment fragment;
    final SilentSwitchCompat switchCompat;

    RecommendationsToggleListener(BestOfWebSettingsFragment fragment, SilentSwitchCompat switchCompat) {
        this.fragment = fragment;
        this.switchCompat = switchCompat;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        M4WAuthManager.INSTANCE.setRecommendations(isChecked, new RecommendationsErrorCallback(fragment));
    }
}
