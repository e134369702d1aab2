package com.ralrevex.orionandroid.boxes.eos;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.componentprovider.boxes.hzn.IDeviceChangedListener;

import java.io.Closeable;

/**
 * Finds EOS boxes on the local network over DIAL/SSDP; AppModule registers EosBoxController as the
 * app service "app:service:eos:discover".
 */
public interface IEosBoxesController extends IAppServiceKey, Closeable {
    String APP_SERVICE_KEY = "app:service:eos:discover";

    void registerListener(IDeviceChangedListener listener);

    void unregisterListener(IDeviceChangedListener listener);

    /**
     * Ends the running search; registered listeners stay.
     */
    void stop();

    @Override
    void close();

    final class Impl {
        private Impl() {
        }

        public static IEosBoxesController get() {
            return (IEosBoxesController) AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
