/*
 * Holds the app's Koin module, built from AppModuleDefinition's registrations.
 */
package app.di10;

import app.util2.AppUtils;

public final class AppModule {

	public static final eh0.a appModule = AppUtils.createKoinModule(false, false, AppModuleDefinition.INSTANCE, 3);

}
