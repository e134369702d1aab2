package com.ralrevex.orionandroid.ui.titlecard.other;

import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.executors.IUpdate;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.ICloudRecordingItem;
import com.ralrevex.orionandroid.viewmodel.recording.cloud.ICloudRecordingModel;

import java.util.List;

/**
 * Takes the listing's existing cloud recording, if any: its state and mode become the helper's and
 * are shown. Without a recording the unset state is shown. The subscription ends with the answer.
 */
final class SingleRecordingSubscriber implements IUpdate<ICloudRecordingModel> {

    private final CloudRecordingHelper helper;
    private final ICall<ICloudRecordingModel> call;

    SingleRecordingSubscriber(CloudRecordingHelper helper, ICall<ICloudRecordingModel> call) {
        this.helper = helper;
        this.call = call;
    }

    @Override
    public void onResult(ICloudRecordingModel model) {
        call.unsubscribe(this);
        List<ICloudRecordingItem> items = model == null ? null : model.getRecordingItems();
        if (items != null && !items.isEmpty()) {
            ICloudRecordingItem item = items.get(0);
            helper.cloudRecordingItem = item;
            helper.recordingState = helper.getRecordingStatus(item.getRecordingState());
            helper.recordingMode = CloudRecordingHelper.getRecordingMode(item);
        }
        CloudRecordingHelper.updateState(helper, helper.recordingState);
    }

    @Override
    public void onError(Throwable throwable) {
        call.unsubscribe(this);
        CloudRecordingHelper.updateState(helper, helper.recordingState);
    }
}
