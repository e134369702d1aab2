package com.ralrevex.orionandroid.remotecontrol;

import com.ralrevex.orionandroid.componentprovider.boxes.hzn.IBoxDeviceIdCorrector;

/**
 * The corrector HznBoxesController starts with. A HZN box announces its 10-character id as its
 * UPnP friendly name, so the name is taken as the id unchanged (nothing in the callers shows a
 * further correction).
 */
public class BoxDeviceIdCorrector implements IBoxDeviceIdCorrector {

    @Override
    public String correct(String friendlyName) {
        return friendlyName;
    }
}
