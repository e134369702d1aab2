package app.deviceinfo;

import app.devices.uri.DeviceUriProvider;
import app.devicesupport.DeviceRegistration2;
import app.dvr.data.DeviceRegistrationProcessor;
import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;

/**
 * Reads the account's device registrations (counts, devices, allowed actions) from the devices URL.
 */
public final class DeviceRegistrationStatusInfoExecutable extends ThrowingTask<DeviceRegistration2> {
    public final ff0.c_2<DeviceUriProvider> deviceUrls = lh0.b_2.B(DeviceUriProvider.class, null, null, 6);

    @Override
    public DeviceRegistration2 executeChecked() throws Exception {
        DataSourceRequest request = new DataSourceRequest(deviceUrls.getValue().getDevicesUrl());
        request.setCacheEnabled(false);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getAppContext());
        builder.serviceClass = SessionRequestExecutor.class;
        builder.resultClass = DeviceRegistrationProcessor.class;
        builder.request = request;
        return (DeviceRegistration2) builder.execute();
    }
}
