/*
 * Declares the mirroring service contract and the key it is registered under in the app's service
 * registry. Impl.newInstance builds a fresh MirroringManager for registration, and Impl.get
 * fetches the registered instance by that key.
 */
package com.ralrevex.orionandroid.externalStreaming.mirroring;

import android.app.Activity;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.externalStreaming.OutputInfo;

public interface IMirroring extends IAppServiceKey {

    String APP_SERVICE_KEY = "mirroring:manager:key";

    void updateInfo(OutputInfo info);

    void subscribe();

    void unsubscribe();

    void registerReceiver(Activity activity);

    void unregisterReceiver();


    final class Impl {

        public static IMirroring newInstance() {
            return new MirroringManager();
        }

        /**
         * Looks the service up through the application context held by ContextHolder and casts the
         * result to IMirroring.
         */
        public static IMirroring get() {
            return (IMirroring) AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
