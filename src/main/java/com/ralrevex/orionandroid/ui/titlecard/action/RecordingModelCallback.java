/*
 * Handles the answer to one recording request that RecordingActionController posts, working
 * directly on the controller's package-private fields. A result with status 4 or -1 marks the box
 * as recorded when the status is 4, sends the update broadcast, picks an error from the
 * controller's table and posts a RecordingStatusUpdate. Any other status deletes the listing's
 * recording, posts a UI-only RecordingStateUpdate at once and resets the button to state 0 eight
 * seconds later.
 */
package com.ralrevex.orionandroid.ui.titlecard.action;

import com.ralrevex.horizon.ui.action.LocalRecordingStatusResolver;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.titlecard.action.controllers.RecordingError;
import com.ralrevex.orionandroid.viewmodel.recording.IRecordingModel;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class RecordingModelCallback implements IUpdate<IRecordingModel> {
    final RecordingActionController controller;

    RecordingModelCallback(RecordingActionController pController) {
        controller = pController;
    }

    @Override
    public void onResult(IRecordingModel pResult) {
        // A null result is ignored, with no UI change and no tracking.
        if (pResult != null) {
            int recordingStatus =
                    LocalRecordingStatusResolver.getRecordingStatus(pResult.getStatus());
            if (recordingStatus == 4 || recordingStatus == -1) {
                if (recordingStatus == 4) {
                    controller.boxRecordings.record(pResult.getSmartCardId());
                }
                controller.modelUpdateListener.onModelUpdated(pResult);
                RecordingError error = RecordingActionController.defaultError;
                if (pResult.getStatusCode() != null) {
                    RecordingError recordingError =
                            RecordingActionController.errorsByCode.get(pResult.getStatusCode());
                    if (recordingError != null) {
                        error = recordingError;
                    }
                }
                controller.handler.post(new RecordingStatusUpdate(controller, recordingStatus,
                        error));
            } else {
                // The recording is deleted at once, while the button first shows the returned
                // status, posted below, and falls back to 0 after the delay.
                controller.recordingEditor.getValue().deleteRecordingByListingId(pResult.getListingId());
                ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
                scheduler.schedule(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the scheduler's own thread after 8 seconds, not through
                                // the controller's handler; the listener receives the resolved
                                // status for 0.
                                controller.updateRecordingState(0);
                                if (controller.recordingEventListener != null) {
                                    controller.recordingEventListener.onItemRecordingStatusChanged(
                                            LocalRecordingStatusResolver.getRecordingStatus(0),
                                            controller.listingId,
                                            1);
                                }
                            }
                        }, 8, TimeUnit.SECONDS);
                // Delayed tasks already scheduled still run; the thread ends once the reset is done.
                scheduler.shutdown();
                // Posted at once, so the button shows the returned status until the delayed reset;
                // this path shows no notification.
                controller.handler.post(new RecordingStateUpdate(controller, recordingStatus));
            }
        }
    }

    @Override
    public void onError(Throwable pThrowable) {
        // Errors are only tracked; nothing in the UI is updated.
        ILgiTracker.Impl.get().trackErrorRemoteBooking(CurrentPage.get().getLastCategory());
    }
}
