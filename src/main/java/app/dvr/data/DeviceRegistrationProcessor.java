/*
 * Hands DeviceRegistration2.DeviceRegistrationImpl to BaseDeviceRegistrationProcessor as the type
 * to build from a response; cache only casts the result to DeviceRegistration2 and writes nothing,
 * failing for any other type.
 */
package app.dvr.data;

import android.content.Context;

import com.ralrevex.orionandroid.xcore.impl.processor.BaseDeviceRegistrationProcessor;

import app.devicesupport.DeviceRegistration2;
import by.eltafen.android.xcore.source.DataSourceRequest;

public class DeviceRegistrationProcessor extends BaseDeviceRegistrationProcessor {

    public DeviceRegistrationProcessor() { super(DeviceRegistration2.DeviceRegistrationImpl.class); }

    @Override
    public void cache(Context context, DataSourceRequest request, Object data) throws Exception {

        DeviceRegistration2 deviceRegistration = (DeviceRegistration2) data;
    }

}
