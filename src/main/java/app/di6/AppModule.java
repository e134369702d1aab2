package app.di6;

import app.util2.AppUtils;
import di.Module;

public final class AppModule {
    /**
     * Built once when the class loads, from the six definitions in AppModuleDefinitions.
     */
    public static final Module module = AppUtils.createKoinModule(false, false, AppModuleDefinitions.INSTANCE, 3);
}
