package com.ralrevex.orionandroid.model.mydevicehelper;

import com.google.gson.annotations.SerializedName;

/**
 * The device record of the device-management screens: the viewmodel.settings.model IDevice under
 * this package's name, with its JSON-mapped implementation as Impl.
 */
public interface IDevice extends com.ralrevex.orionandroid.viewmodel.settings.model.IDevice {

    /**
     * When the device may next be changed, or null when the backend sent no time.
     */
    Long getNextDeviceChange();

    class Impl extends com.ralrevex.orionandroid.viewmodel.settings.model.IDevice$Impl implements IDevice {

        @SerializedName("nextDeviceChange")
        private Long mNextDeviceChange;

        @Override
        public Long getNextDeviceChange() {
            return mNextDeviceChange;
        }
    }
}
