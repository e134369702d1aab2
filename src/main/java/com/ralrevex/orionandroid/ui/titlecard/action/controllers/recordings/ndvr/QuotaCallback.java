/*
 * Receives the quota code needed by actions of type 1 and 2 and continues the edit that
 * performAction began, using the pending model and keep flag it saved.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers.recordings.ndvr;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.executors.IUpdate;

final class QuotaCallback implements IUpdate<Integer> {
    final NdvrRecordingActionController controller;

    QuotaCallback(@NonNull final NdvrRecordingActionController controller) {
        this.controller = controller;
    }

    /**
     * Ends progress before editRecording starts it again; pendingModel must already be set.
     */
    @Override
    public void onResult(final Integer code) {
        controller.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                controller.stateListener.onActionEndProgress();
                controller.editRecording(controller.pendingModel.getType(),
                        code, controller.pendingKeepChecked);
            }
        });

    }

    /**
     * Failure shows the generic notification; no edit is sent.
     */
    @Override
    public void onError(final Throwable throwable) {
        controller.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                controller.stateListener.onActionEndProgress();
                controller.showResultNotification(1);
            }
        });
    }
}
