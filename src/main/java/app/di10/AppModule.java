package app.di10;

import di.Module;

import app.util2.AppUtils;

public final class AppModule {

	/**
	 * Built once, when this class is first loaded, from AppModuleDefinition.
	 */
	public static final Module appModule = AppUtils.createKoinModule(false, false, AppModuleDefinition.INSTANCE, 3);

}
