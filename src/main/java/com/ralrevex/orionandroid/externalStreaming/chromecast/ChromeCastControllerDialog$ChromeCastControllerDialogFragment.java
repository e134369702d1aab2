/*
 * Supplies ChromeCastControllerDialog with the stock volume control turned off. It also ignores
 * the tag callers pass to either show overload and always registers under
 * "chromecastControllerDialog". That makes the fragment findable by that one tag whatever the
 * caller supplied.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.MediaRouteControllerDialogFragment;

/**
 * {@link MediaRouteControllerDialogFragment} that shows a {@link ChromeCastControllerDialog} under a fixed tag.
 */
public class ChromeCastControllerDialog$ChromeCastControllerDialogFragment extends MediaRouteControllerDialogFragment {
    @Override
    public ChromeCastControllerDialog onCreateControllerDialog(Context context, Bundle savedInstanceState) {
        ChromeCastControllerDialog dialog = new ChromeCastControllerDialog(context);
        // Turned off here as well as inside the dialog's onCreateMediaControlView.
        dialog.setVolumeControlEnabled(false);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The caller's tag parameter is discarded; for example, show(manager, "x") still adds the
        // fragment as "chromecastControllerDialog".
        String androcriadFreakBug = "chromecastControllerDialog";
        super.show(manager, androcriadFreakBug);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Same fixed tag for the transaction overload; the transaction result from super is
        // returned unchanged.
        String androcriadFreakBug = "chromecastControllerDialog";
        return super.show(transaction, androcriadFreakBug);
    }
}
