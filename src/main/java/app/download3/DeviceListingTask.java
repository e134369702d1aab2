/*
 * Fetches the device listing with a DeviceRequest and reports it to the observer, which is cast to
 * a BackplaneDevicesListener. For a non-empty listing, run calls C on the listener's backplane for
 * each non-null device with b2() false. It then reports true through the listener's
 * OfflineManager, or false if any of those calls throws. A failed fetch is logged and treated as
 * an empty listing, and an empty listing sends no callback. Anything thrown while reporting is
 * caught and logged.
 */
package app.download3;

import android.content.Context;
import android.os.Bundle;

import com.briridor.virtuososdk.client.IBackplane;
import com.briridor.virtuososdk.client.IBackplaneDevice;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.backplane2.DeviceRequest;
import callbacks2.ResultListener;
import app.offline3.BackplaneDevicesListener;
import app.offline3.OfflineManager;

public class DeviceListingTask implements Runnable {
    public final BackplaneImpl backplane;
    public final IBackplane.IBackplaneDevicesObserver devicesObserver;

    public DeviceListingTask(BackplaneImpl backplane,
                      IBackplane.IBackplaneDevicesObserver devicesObserver) {
        this.backplane = backplane;
        this.devicesObserver = devicesObserver;
    }

    @Override public void run() {
        IBackplaneDevice[] deviceList;
        try {
            Context context = backplane.context;
            DeviceRequest request = new DeviceRequest(2);
            // Posts an empty Bundle and parses the JSON reply into devices. Any exception here,
            // including a failed parse, is logged below and leaves the listing null.
            deviceList = request.parseDevices(context, request.postForJson(context, new Bundle()));
        } catch (Exception e) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, BackplaneImpl.class.getName(),
                    new Object[]{"caught exception retrieving device listing", e});
            deviceList = null;
        }

        try {
            if (devicesObserver != null) {
                if (deviceList == null) {
                    // Null becomes an empty array so the length check below is safe; with no
                    // devices, no callback is sent.
                    deviceList = new IBackplaneDevice[0];
                }
                BackplaneDevicesListener listener = (BackplaneDevicesListener) devicesObserver;
                OfflineManager offlineManager = listener.deviceRegistry;
                IBackplane listenerBackplane = listener.backplane;
                ResultListener resultListener = listener.deviceStore;
                if (deviceList.length > 0) {
                    try {
                        // unregister every listed device except the current one
                        for (IBackplaneDevice device : deviceList) {
                            if (device != null && !device.b2()) {
                                ((BackplaneImpl) listenerBackplane).C(device);
                            }
                        }
                        offlineManager.notifyCallback(resultListener, true);
                    } catch (Exception e) {
                        // The first exception ends the loop, so any later devices are skipped, and
                        // the callback reports false.
                        offlineManager.notifyCallback(resultListener, false);
                    }
                }
            }
        } catch (Throwable t) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, BackplaneImpl.class.getName(),
                    new Object[]{"caught exception reporting device listing", t});
        }
    }
}
