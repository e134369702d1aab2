/*
 * Contract for the app-wide remote-control service. It reports the boxes it has found, sends key
 * codes to one of them, and notifies registered listeners when that set changes. It is Closeable
 * and is looked up by a fixed service key.
 */
package com.ralrevex.orionandroid.remote;

import android.content.Context;

import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.utils.AppUtils;

import java.io.Closeable;
import java.util.Set;

public interface IRemoteHelper extends XCoreHelper.IAppServiceKey, Closeable {

    String APP_SERVICE_KEY = "app:service:remote_control";

    Set<BoxDevice> getDevices();

    void sendKey(BoxDevice device, int key);

    void registerListener(IListener listener);

    void unregisterListener(IListener listener);

    public interface IListener {

        /**
         * Receives the full current set each time, not a difference from the last one.
         */
        void onListDevicesChanged(Set<BoxDevice> devices);

    }

    public static class Impl {
        public static IRemoteHelper get(Context context) {
            // Fetches whatever object the app registered under APP_SERVICE_KEY and casts it to
            // this interface.
            return (IRemoteHelper) AppUtils.get(context, IRemoteHelper.APP_SERVICE_KEY);
        }
    }
}
