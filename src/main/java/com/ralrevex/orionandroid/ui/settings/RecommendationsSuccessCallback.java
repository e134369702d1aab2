package com.ralrevex.orionandroid.ui.settings;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.horizon.ui.views.SilentSwitchCompat;

/**
 * The current Best of Web recommendations opt-in: the switch shows it without calling its change
 * listener and is enabled again. The answer comes from a network call, so the switch is updated on
 * its own thread.
 */
final class RecommendationsSuccessCallback implements ISuccess<Boolean> {
    final BestOfWebSettingsFragment fragment;
    final SilentSwitchCompat switchCompat;

    RecommendationsSuccessCallback(BestOfWebSettingsFragment fragment, SilentSwitchCompat switchCompat) {
        this.fragment = fragment;
        this.switchCompat = switchCompat;
    }

    @Override
    public void success(final Boolean enabled) {
        switchCompat.post(new Runnable() {
            @Override
            public void run() {
                switchCompat.setCheckedSilently(Boolean.TRUE.equals(enabled));
                switchCompat.setEnabled(true);
            }
        });
    }
}
