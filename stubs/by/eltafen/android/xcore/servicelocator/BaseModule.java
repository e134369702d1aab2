// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.servicelocator;

import android.content.Context;

import by.eltafen.android.xcore.XCoreHelper;

/** A service-locator module: onCreate builds the app services and registers each under its key. */
public abstract class BaseModule {

    public abstract void onCreate(Context context);

    public void registerAppService(XCoreHelper.IAppServiceKey service) {
        XCoreHelper.get().registerAppService(service);
    }
}
