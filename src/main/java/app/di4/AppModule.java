/*
 * Holds appModule, created once at class initialization by passing AppModuleConfig.INSTANCE to
 * AppUtils.createKoinModule.
 */
package app.di4;

import app.util2.AppUtils;

public final class AppModule {

    public static final eh0.a appModule = AppUtils.createKoinModule(false, false, AppModuleConfig.INSTANCE, 3);
}
