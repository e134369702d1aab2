/*
 * Works out the device registration state as an integer and caches it in a single-row table. The
 * result is 0 when the id taken from Host is empty or there is no network. Otherwise it is the
 * stored state if the row is under fifteen minutes old, or a state fetched from the device-status
 * endpoint and written back with a fresh timestamp. A failed fetch is stored as 0, so it is cached
 * for the same window.
 */
package device.registration;

import android.content.Context;

import app.cursor2.CursorWrapper2;
import app.devices.uri.DeviceUriProvider;
import app.dvr.data.DevicesProcessor;
import app.http3.SessionRequestExecutor;
import app.query.Query;
import app.query.TaskLauncher;
import app.query.util.StringUtils;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import kotlin.Lazy;
import navigation.Host;
import by.eltafen.android.xcore.source.DataSourceRequest;
import time.ClockService;

import com.ralrevex.orionandroid.dbentities.DeviceRegistration;
import com.ralrevex.orionandroid.xcore.impl.model.devices.DeviceDetailsResponse;
import com.ralrevex.orionandroid.xcore.impl.model.devices.MyDevicesResponse;

import java.util.List;

/**
 * Task is responsible for loading the {@link DeviceRegistration} state
 */
public class RegistrationStateFetcher extends ThrowingTask {

    public final Lazy<Host> profileProvider = lh0.b_2.B(Host.class, null, null, 6);
    public final Lazy<DeviceUriProvider> cacheConfigProvider = lh0.b_2.B(DeviceUriProvider.class, null, null, 6);
    public final Lazy<ClockService> timeProvider = lh0.b_2.B(ClockService.class, null, null, 6);

    @Override
    public Object executeChecked() throws Exception {
        // Stays 0 only when the id or network check fails; every other path overwrites it.
        int count = 0;
        Host profileConfig = profileProvider.getValue();
        String deviceId = profileConfig.getTitle();
        final Context context = CursorUtils.getContext();

        if (!StringUtils.isEmptyValue(deviceId) && CommonExtensionsKt.isNetworkConnected(context)) {
            long now = timeProvider.getValue().getLastSyncTime();

            RegistrationRecord cachingRegistrationState = null;
            CursorWrapper2 cursor = null;
            // Any exception while reading is swallowed and leaves cachingRegistrationState null,
            // which forces the remote fetch below; the cursor is closed either way.
            try {
                Query query = CursorUtils.createQuery();
                query.table = DeviceRegistration.TABLE;
                // One row is enough because the writer always uses _id 0.
                query.limit(1);
                cursor = query.first();
                if (cursor != null) {
                    final int columnIndex = cursor.getColumnIndex("registrationState");
                    // A missing registrationState column reads as 0; a missing lastResponseTime
                    // reads as 0 too, which makes the row look stale and triggers a fetch.
                    count = columnIndex != -1 ? cursor.getInt(columnIndex) : 0;

                    final long lastResponseTime = CursorUtils.getLongOrDefault("lastResponseTime", cursor, 0L);
                    cachingRegistrationState = new RegistrationRecord(count, lastResponseTime);
                }
            } catch (Exception ignored) {

            } finally {
                CursorUtils.closeCursor(cursor);
            }

            // the stored state is reused for 15 minutes
            if (cachingRegistrationState != null && now - cachingRegistrationState.lastResponseTime < 900000L) {
                // Example: stored at 1,000,000 ms and now 1,500,000 ms gives 500,000 < 900,000, so
                // this cached state is returned; at now 2,000,000 the difference 1,000,000 falls
                // through to the fetch. A stored time later than now gives a negative difference
                // and also counts as fresh.
                count = cachingRegistrationState.registrationState;
            } else {
                RegistrationRecord result;
                try {
                    result = fetchRegistrationState(deviceId);
                } catch (Exception e) {
                    // Any thrown error becomes state 0, the same value a null response gives.
                    result = new RegistrationRecord(0, now);
                }
                // Runs synchronously on this thread with forceTimestamp true, so the stored time
                // is the clock at write time and the fifteen-minute window restarts even when the
                // state did not change.
                new RegistrationStateWriter(result.registrationState, true).execute();
                count = result.registrationState;
            }
        }
        return count;
    }

    /**
     * Loads the devices list and checks whether the given device is in it
     */
    public final RegistrationRecord fetchRegistrationState(String deviceId) throws Exception {
        // Requests the device-status URL and casts the result to MyDevicesResponse; any other
        // result type throws ClassCastException, which the caller turns into state 0.
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.request = new DataSourceRequest(cacheConfigProvider.getValue().getDeviceStatusUrl(), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        builder.resultClass = DevicesProcessor.class;
        builder.serviceClass = SessionRequestExecutor.class;
        MyDevicesResponse response = (MyDevicesResponse) builder.execute();
        long now = timeProvider.getValue().getLastSyncTime();

        if (response == null) {
            return new RegistrationRecord(0, now);
        }

        List<DeviceDetailsResponse> devices = response.getDevices();

        boolean isRegistered = false;
        int status;

        // Codes: 0 when the sweep-on-deregister flag is off, -1 when it is on but the list is
        // null, empty or lacks this device, and 1 on a match. Example: flag on, ids [a, b],
        // deviceId b gives 1, and deviceId c gives -1.
        if (!response.isSweepOfflineContentOnDeviceDeregister()) {
            status = 0;
        } else if (devices == null || devices.isEmpty()) {
            status = -1;
        } else {
            for (DeviceDetailsResponse deviceResponse : devices) {
                // Calling equals on deviceId means an entry with a null id simply does not match.
                if (deviceId.equals(deviceResponse.getDeviceId())) {
                    isRegistered = true;
                    break;
                }
            }
            status = isRegistered ? 1 : -1;
        }
        return new RegistrationRecord(status, now);
    }
}
