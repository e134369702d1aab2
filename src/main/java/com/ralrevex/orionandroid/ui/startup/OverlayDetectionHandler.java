package com.ralrevex.orionandroid.ui.startup;

import android.content.Context;

import com.ralrevex.horizon.ui.base.forms.IOverlayDetectionHandler;
import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;

/**
 * The login screens' tapjacking warning: the first touch that came through another app's overlay
 * shows the overlay dialog; it shows again only after the state is reset (the form's window gone).
 */
public class OverlayDetectionHandler implements IOverlayDetectionHandler {
    private final Context context;
    private boolean overlayDetected;

    public OverlayDetectionHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onOverlayDetected() {
        if (!overlayDetected) {
            overlayDetected = true;
            DialogHelper.showDialog(DialogHelper.Type.OVERLAY_DETECTED, context);
        }
    }

    @Override
    public void resetOverlayDetectedState() {
        overlayDetected = false;
    }
}
