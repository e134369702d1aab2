/*
 * Holds the view model Koin module, created once by the static initializer from
 * ViewModelModuleInit.
 */
package app.module;

import app.util2.AppUtils;

public final class ViewModelModule {
    public static final eh0.a module;

    static {
        module = AppUtils.createKoinModule(false, false, ViewModelModuleInit.INSTANCE, 3);
    }
}
