/*
 * Holds featureModule, created once at class initialization by passing
 * FeatureModuleConfig.INSTANCE to AppUtils.createKoinModule.
 */
package app.di4;

import app.util2.AppUtils;

public final class FeatureModule {

    public static final eh0.a featureModule = AppUtils.createKoinModule(false, false, FeatureModuleConfig.INSTANCE, 3);
}
