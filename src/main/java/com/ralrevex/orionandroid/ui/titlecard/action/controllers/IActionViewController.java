package com.ralrevex.orionandroid.ui.titlecard.action.controllers;

import android.view.View;

/**
 * Drives a recording action for the record button: loads and follows the recording state while the
 * button is shown and runs the action on a tap.
 */
public interface IActionViewController {

    void startActionStateLoading();

    void stopActionStateLoading();

    void processAction(View view);
}
