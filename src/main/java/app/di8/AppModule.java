package app.di8;

import app.util2.AppUtils;
import di.Module;

public final class AppModule {

    /**
     * Built once when this class loads, from the bindings declared in AppModuleDefinition.
     */
    public static final Module appModule = AppUtils.createKoinModule(false, false, AppModuleDefinition.INSTANCE, 3);
}
