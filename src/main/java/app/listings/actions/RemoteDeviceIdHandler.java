package app.listings.actions;

import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;

/**
 * Forwards a chosen remote device's id to the presenter.
 */
public final class RemoteDeviceIdHandler implements qf0.l {
    public final RecordingRequestPresenter owner;

    public RemoteDeviceIdHandler(RecordingRequestPresenter recordingRequestPresenter) {
        this.owner = recordingRequestPresenter;
    }

    @Override
    public final Object invoke(Object obj) {
        RecordingRequestPresenter presenter = this.owner;
        // Any argument other than RemoteDeviceModel fails this cast.
        RemoteDeviceModel model = (RemoteDeviceModel) obj;
        presenter.onDeviceSelected(model.getId());
        return ff0.j.V;
    }
}
