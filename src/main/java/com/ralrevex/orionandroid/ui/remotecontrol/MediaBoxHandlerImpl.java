package com.ralrevex.orionandroid.ui.remotecontrol;

import com.ralrevex.orionandroid.boxes.BoxDevice;
import com.ralrevex.orionandroid.boxes.IRemoteHelper;

import java.util.List;

/**
 * The media boxes the remote control can reach: all devices the remote helper (the app service
 * registered under IRemoteHelper.APP_SERVICE_KEY) knows.
 */
final class MediaBoxHandlerImpl implements IMediaBoxHandler {

    @Override
    public List<BoxDevice> getListMediaBoxes() {
        return IRemoteHelper.Impl.get().getAllDevices();
    }
}
