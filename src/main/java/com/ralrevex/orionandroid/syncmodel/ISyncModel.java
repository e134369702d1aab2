package com.ralrevex.orionandroid.syncmodel;

import app.callbacks2.LifecycleCallbacks;
import by.eltafen.android.xcore.XCoreHelper;
import org.koin.java.KoinJavaComponent;

/** Lets readers of the channel list wait while a channel update holds the list. */
public interface ISyncModel extends XCoreHelper.IAppServiceKey {

    // The key's name is not given by any caller.
    String APP_SERVICE_KEY = "core:sync:model";

    /** Blocks while a channel update holds the lock; returns at once otherwise. */
    void waitWhileChannelsUpdateLocked();

    final class Impl {

        private Impl() {
        }

        /** Shares the app's one channel-update lock (the LifecycleCallbacks single) that the newer loaders wait on. */
        public static ISyncModel newInstance() {
            return new ISyncModel() {
                @Override
                public void waitWhileChannelsUpdateLocked() {
                    KoinJavaComponent.get(LifecycleCallbacks.class).onHidden();
                }

                @Override
                public String getAppServiceKey() {
                    return APP_SERVICE_KEY;
                }
            };
        }
    }
}
