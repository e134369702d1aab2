/*
 * Main-thread task that only updates the controller's button and metadata to one state, with no
 * notification or listener call.
 */
package com.ralrevex.orionandroid.ui.titlecard.action;

final class RecordingStateUpdate implements Runnable {
    final RecordingActionController controller;
    final int state;

    RecordingStateUpdate(RecordingActionController pController, int pState) {
        controller = pController;
        state = pState;
    }

    @Override
    public void run() {
        controller.updateRecordingState(state);
    }
}
