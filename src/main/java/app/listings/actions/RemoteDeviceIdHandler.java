/*
 * Function that starts a recording on the chosen remote device by passing its id to
 * RecordingRequestPresenter.createRecording, then returns Unit.
 */
package app.listings.actions;

import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;

public final class RemoteDeviceIdHandler implements app.functional2.Function1<RemoteDeviceModel, kotlin.Unit> {
    public final RecordingRequestPresenter owner;

    public RemoteDeviceIdHandler(RecordingRequestPresenter recordingRequestPresenter) {
        this.owner = recordingRequestPresenter;
    }

    @Override
    public final kotlin.Unit invoke(RemoteDeviceModel obj) {
        RecordingRequestPresenter presenter = this.owner;
        RemoteDeviceModel model = obj;
        // A null model fails here with NullPointerException before createRecording is reached.
        presenter.createRecording(model.getId());
        return kotlin.Unit.INSTANCE;
    }
}
