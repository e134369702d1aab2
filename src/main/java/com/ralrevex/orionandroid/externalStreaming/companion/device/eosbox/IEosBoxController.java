/*
 * Defines the set-top box controller as an external device controller that also has an app service
 * key, with extra commands for keys, actions and pulling playback back. Impl.newInstance builds a
 * new EosBoxControllerImpl, while Impl.get looks up the instance registered under APP_SERVICE_KEY.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.eosbox;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.externalStreaming.companion.device.IExternalDeviceController;

public interface IEosBoxController extends IAppServiceKey, IExternalDeviceController {

    /**
     * Returned by getAppServiceKey and used as the lookup key in Impl.get.
     */
    String APP_SERVICE_KEY = "xcore:eosbox";

    void sendRemoteKey(String remoteKeyButton);
    void sendKeyboardKey(final int asciiCode);
    void sendAction(EosBoxAction action);

    void pull(ISuccess<Integer> successCallback);

    final class Impl {

        private Impl() {
            // empty

        }

        public static IEosBoxController newInstance() {
            return new EosBoxControllerImpl();
        }
        
        /**
         * Only looks up and casts the registered service. It never creates one.
         */
        public static IEosBoxController get() {
            return ((IEosBoxController) AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY));
        }

    }
}
