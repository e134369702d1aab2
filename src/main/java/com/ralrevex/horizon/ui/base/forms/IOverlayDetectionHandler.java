package com.ralrevex.horizon.ui.base.forms;

/** Told when a touch arrived through a window another app's overlay covered, and when that check starts over. */
public interface IOverlayDetectionHandler {
    void onOverlayDetected();

    void resetOverlayDetectedState();
}
