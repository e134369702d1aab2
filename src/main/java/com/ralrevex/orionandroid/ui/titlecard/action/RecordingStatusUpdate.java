/*
 * Carries one status and one error from the controller's listeners to the main-thread handler.
 * When it runs, it first updates the button and metadata, then shows the notification, which
 * happens only after a recording was requested. Last, it tells the optional event listener,
 * passing the state through LocalRecordingStatusResolver again.
 */
package com.ralrevex.orionandroid.ui.titlecard.action;

import com.ralrevex.horizon.ui.action.LocalRecordingStatusResolver;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.RecordingError;

final class RecordingStatusUpdate implements Runnable {
    final RecordingActionController controller;
    final int state;
    final RecordingError error;

    RecordingStatusUpdate(RecordingActionController pController, int pState, RecordingError pError) {
        controller = pController;
        state = pState;
        error = pError;
    }

    @Override
    public void run() {
        controller.updateRecordingState(state);
        controller.showRecordingStatus(state, error);
        if (controller.recordingEventListener != null) {
            controller.recordingEventListener.onItemRecordingStatusChanged(
                    LocalRecordingStatusResolver.getRecordingStatus(state),
                    controller.listingId,
                    1);
        }
    }
}
