package com.ralrevex.orionandroid.ui.settings;

import by.eltafen.android.xcore.callable.IError;

/**
 * A failed read or change of the Best of Web recommendations opt-in: the fragment tells the user
 * that the password must be changed first (guess: every failure is taken as that case).
 */
final class RecommendationsErrorCallback implements IError<Exception> {
    final BestOfWebSettingsFragment fragment;

    RecommendationsErrorCallback(BestOfWebSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception error) {
        fragment.showPasswordChangeRequiredDialog();
    }
}
