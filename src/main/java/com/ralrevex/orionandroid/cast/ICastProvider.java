package com.ralrevex.orionandroid.cast;

import androidx.annotation.NonNull;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;

import java.util.List;

/**
 * The Cast devices on the network and whether one is selected; CastProvider is registered as the
 * app service "app:service:cast_provider".
 */
public interface ICastProvider extends IAppServiceKey {
    String APP_SERVICE_KEY = "app:service:cast_provider";

    @NonNull
    List<RemoteDeviceModel> getVisibleDevices();

    boolean hasVisibleDevices();

    boolean hasSelectedDevice();

    void update();

    void subscribe(ICastProviderSubscriber subscriber);

    void unsubscribe(ICastProviderSubscriber subscriber);

    final class Impl {
        private Impl() {
        }

        public static ICastProvider get() {
            return (ICastProvider) AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
