/*
 * Creates the controller dialog fragment and keeps a reference to the last one created, so that
 * dismiss can close it from outside. Calling dismiss before any fragment has been created does
 * nothing.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.support.annotation.NonNull;
import android.support.v7.app.MediaRouteDialogFactory;

/**
 * {@link MediaRouteDialogFactory} that creates {@link ChromeCastControllerDialog$ChromeCastControllerDialogFragment}.
 */
public class ChromeCastControllerDialog$ChromeCastControllerDialogFactory extends MediaRouteDialogFactory {
    private ChromeCastControllerDialog$ChromeCastControllerDialogFragment fragment;

    @NonNull
    @Override
    public ChromeCastControllerDialog$ChromeCastControllerDialogFragment onCreateControllerDialogFragment() {
        // Each creation overwrites the stored reference, so dismiss only affects the most recently
        // created fragment.
        return fragment = new ChromeCastControllerDialog$ChromeCastControllerDialogFragment();
    }

    public void dismiss() {
        if (fragment != null) {
            fragment.dismiss();
        }
    }
}
