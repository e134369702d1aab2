package com.ralrevex.orionandroid.model.mydevicehelper;

/**
 * The device record of the device-management screens: the viewmodel.settings.model IDevice under
 * this package's name, with its JSON-mapped implementation as Impl.
 */
public interface IDevice extends com.ralrevex.orionandroid.viewmodel.settings.model.IDevice {

    class Impl extends com.ralrevex.orionandroid.viewmodel.settings.model.IDevice$Impl implements IDevice {
    }
}
