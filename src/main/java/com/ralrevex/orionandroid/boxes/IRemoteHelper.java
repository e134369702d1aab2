/*
 * Declares the remote-control app service. It tracks box devices, notifies registered
 * IDeviceChangedListeners when the device list changes, and sends key events to a device. It also
 * refreshes box statuses and reports through IStatusUpdateListener. The service is Closeable and
 * is also an IPickupFromTv. Impl.get looks up the instance through AppUtils under APP_SERVICE_KEY;
 * the overload with no argument uses the ContextHolder context.
 */
package com.ralrevex.orionandroid.boxes;

import android.content.Context;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.XCoreHelper.IAppServiceKey;
import by.eltafen.android.xcore.utils.AppUtils;

import java.io.Closeable;
import java.util.List;
import java.util.Set;

import org.obnevik.IPickupFromTv;

public interface IRemoteHelper extends IAppServiceKey, Closeable, IPickupFromTv {
    String APP_SERVICE_KEY = "app:service:remote_control";

    void registerListener(IDeviceChangedListener listener);

    void unregisterListener(IDeviceChangedListener listener);

    void sendEventToListeners();

    Set<BoxDevice> getDevices();

    void sendKey(BoxDevice device, int event);

    List<BoxDevice> getAllDevices();

    void updateStatuses(final IStatusUpdateListener listener);

    interface IDeviceChangedListener {
        void onListDevicesChanged(Set<BoxDevice> newList);
    }

    interface IStatusUpdateListener {
        void onMediaBoxesStatusUpdated();
    }

    final class Impl {

        public static IRemoteHelper get(Context context) {
            return (IRemoteHelper) AppUtils.get(context, IRemoteHelper.APP_SERVICE_KEY);
        }

        public static IRemoteHelper get() {
            return get(ContextHolder.get());
        }
    }
}
