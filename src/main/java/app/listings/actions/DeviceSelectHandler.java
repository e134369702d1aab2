/*
 * Function that forwards a chosen device to RecordingView: the RemoteDeviceModel's id goes to
 * onDeviceSelected, and Unit is returned.
 */
package app.listings.actions;

import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeviceSelectHandler implements Function1 {
    public final RecordingView owner;

    public DeviceSelectHandler(RecordingView recordingView) {
        this.owner = recordingView;
    }

    @Override
    public final Object invoke(Object obj) {
        RecordingView view = this.owner;
        // An argument of any other type fails this cast with ClassCastException.
        RemoteDeviceModel model = (RemoteDeviceModel) obj;
        view.onDeviceSelected(model.getId());
        return Unit.INSTANCE;
    }
}
