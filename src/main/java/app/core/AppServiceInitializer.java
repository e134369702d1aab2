/*
 * Startup hook that records the context in AppContextHolder, registers a new DynatraceSettingsHost
 * in the AppModule's cache under "OrionAppServiceKey", and turns HTTP logging off.
 */
package app.core;

import android.content.Context;

import java.util.Map;

import app.context.AppContextHolder;
import app.query.AppModule;
import app.startup.ComponentInitializer;
import util2.HttpLogInterceptor;

public class AppServiceInitializer implements ComponentInitializer {
    public AppModule eventsHelper;

    @Override
    public void initialize(Context context, AppModule coreHelper) {
        rf0.Intrinsics.C(context, "context");
        rf0.Intrinsics.C(coreHelper, "coreHelper");
        this.eventsHelper = coreHelper;
        rf0.Intrinsics.C(context, "context");
        AppContextHolder.context = context;
        DynatraceSettingsHost appService = new DynatraceSettingsHost();
        rf0.Intrinsics.C(appService, "appServiceKey");
        AppModule playbackHelper = this.eventsHelper;
        if (playbackHelper != null) {
            ((Map) playbackHelper.cache).put("OrionAppServiceKey", appService);
        }
        HttpLogInterceptor.loggingEnabled = false;
        // The AppModule is held only while initialize runs. Clearing the field drops the reference
        // afterwards.
        this.eventsHelper = null;
    }
}
