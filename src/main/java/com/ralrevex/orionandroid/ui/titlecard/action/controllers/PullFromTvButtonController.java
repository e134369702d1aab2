package com.ralrevex.orionandroid.ui.titlecard.action.controllers;

import android.app.Activity;
import android.view.View;

import com.ralrevex.horizon.ui.titlecard.action.BaseButtonController;
import com.ralrevex.orionandroid.companion.ICompanionDeviceController;

/**
 * The title card's "pull from TV" button: playback on the connected box moves to this device.
 */
public class PullFromTvButtonController extends BaseButtonController {
    private final Activity activity;

    public PullFromTvButtonController(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return v -> ICompanionDeviceController.Impl.get().watchOnDevice();
    }
}
