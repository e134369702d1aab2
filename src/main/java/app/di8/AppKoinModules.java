package app.di8;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The Koin modules app.core.BaseApplication loads at start (through AppKoinSetup).
 */
public final class AppKoinModules {
    public static final List<eh0.a> modules = Collections.unmodifiableList(Arrays.asList(
            di.modules.AppModule.appModule,
            app.di2.ModuleHolder.module,
            app.injection2.KoinModuleHolder.module,
            app.injection2.ApiModule.module,
            app.di7.AppModules.module,
            di3.AppModule.module,
            app.service.ServiceModule.module,
            app.di8.AppModules.module,
            app.di8.AppModule.appModule,
            definitions.DefinitionsModule.module,
            app.di4.FeatureModule.featureModule,
            app.di4.AppModule.appModule,
            app.injection.CastModule.castModule,
            injection.modules.AppModules.module,
            di2.LinkModule.module,
            app.di3.CacheModule.MODULE,
            app.di5.DiModule.module,
            app.di.DataModule.DATA_MODULE,
            app.di6.AppModule.module,
            replay.di.ReplayModule.module,
            app.module.ViewModelModule.module,
            app.di10.AppModule.appModule,
            app.koin.AppModules.MODULE));

    private AppKoinModules() {
    }
}
