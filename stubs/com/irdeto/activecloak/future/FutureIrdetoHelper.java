// Stand-in for the Irdeto ActiveCloak SDK's pending-operation helper (com.irdeto.activecloak), which no
// registry serves: the DRM agent host is not rebuilt. It keeps only the cancelled flag the app sets.
package com.irdeto.activecloak.future;

import by.eltafen.android.xcore.XCoreHelper;

public class FutureIrdetoHelper implements XCoreHelper.IAppServiceKey {
    public static final String APP_SERVICE_KEY = "irdeto:future";

    private static FutureIrdetoHelper instance;

    private volatile boolean cancelled;

    public FutureIrdetoHelper() {
        instance = this;
    }

    public static FutureIrdetoHelper getInstance() {
        if (instance == null) {
            instance = new FutureIrdetoHelper();
        }
        return instance;
    }

    public void setCancelled() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public String getAppServiceKey() {
        return APP_SERVICE_KEY;
    }
}
