package com.ralrevex.orionandroid.ui.titlecard.other;

import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;

/**
 * Answer to a recording change. The title card already shows the new state; when the server
 * refuses, the recording is loaded again so the card shows its real state.
 */
final class CreateRecordingUpdate implements IUpdate<Integer> {

    private final CloudRecordingHelper helper;
    private final ICall<Integer> call;

    CreateRecordingUpdate(CloudRecordingHelper helper, ICall<Integer> call) {
        this.helper = helper;
        this.call = call;
    }

    @Override
    public void onResult(Integer result) {
        call.unsubscribe(this);
    }

    @Override
    public void onError(Throwable throwable) {
        call.unsubscribe(this);
        helper.initializeRecordings();
    }
}
