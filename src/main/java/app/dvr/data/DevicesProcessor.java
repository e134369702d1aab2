/*
 * Uses BaseDeviceRegistrationProcessor with MyDevicesResponse as the type to build from the device
 * list response; cache only casts the result to MyDevicesResponse and stores nothing, failing on
 * other types.
 */
package app.dvr.data;

import android.content.Context;

import com.ralrevex.orionandroid.xcore.impl.model.devices.MyDevicesResponse;
import com.ralrevex.orionandroid.xcore.impl.processor.BaseDeviceRegistrationProcessor;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class DevicesProcessor extends BaseDeviceRegistrationProcessor {

    public DevicesProcessor() { super(MyDevicesResponse.class); }

    @Override
    public void cache(Context context, DataSourceRequest request, Object data) throws Exception {
        MyDevicesResponse devicesResponse  = (MyDevicesResponse) data;
    }

}
