package app.di7;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import di.Module;

import app.session5.AccountCapabilities;
import appsettings.AppSettingsProvider;
import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import app.settings3.AppSettings2;
import app.model.mappings.MappingsHolder;
import app.permission.PermissionChecker;
import app.session.Customer;
import app.session.SessionProvider;
import app.permission3.PermissionsRefresher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Declares this module's definitions. Each one binds one requested type to one factory instance,
 * and the factory decides what is built; for example, AccountCapabilities receives a
 * PlaybackCapabilities.
 */
public final class AppModuleDefinition extends Lambda implements Function1 {
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    public AppModuleDefinition() {
        super(1);
    }

    @Override
    public Object invoke(Object obj /* module */) {
        Module module = (Module) obj;
        Intrinsics.checkNotNullParameter(module, "$this$module");

        // Every definition is Kind.Single: one instance per Koin container, created on the first
        // request for its type. Declaration order therefore does not set build order, because
        // dependencies resolve on demand.
        Kind single = Kind.Single;

        BeanDefinition accountCapabilities =
                new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(AccountCapabilities.class));
        accountCapabilities.setDefinition(PlayerSessionFactory.INSTANCE);
        accountCapabilities.setKind(single);
        // Options(false, false) requests neither creation at start nor overriding of an existing
        // definition. Lookups match the class given to BeanDefinition, so requesting an
        // implementation type such as PlaybackCapabilities finds nothing here.
        module.declareDefinition(accountCapabilities, new Options(false, false));

        BeanDefinition appSettingsProvider =
                new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(AppSettingsProvider.class));
        appSettingsProvider.setDefinition(ProfileStoreFactory.INSTANCE);
        appSettingsProvider.setKind(single);
        module.declareDefinition(appSettingsProvider, new Options(false, false));

        BeanDefinition cq5Store =
                new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(CQ5Store.class));
        cq5Store.setDefinition(ChannelRepositoryFactory.INSTANCE);
        cq5Store.setKind(single);
        module.declareDefinition(cq5Store, new Options(false, false));

        BeanDefinition configProvider =
                new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(ConfigProvider.class));
        configProvider.setDefinition(ListingRepositoryFactory.INSTANCE);
        configProvider.setKind(single);
        module.declareDefinition(configProvider, new Options(false, false));

        BeanDefinition localeSettings =
                new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(AppSettings2.class));
        localeSettings.setDefinition(ContextServiceFactory.INSTANCE);
        localeSettings.setKind(single);
        module.declareDefinition(localeSettings, new Options(false, false));

        BeanDefinition permissionChecker =
                new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(PermissionChecker.class));
        permissionChecker.setDefinition(SettingsStoreFactory.INSTANCE);
        permissionChecker.setKind(single);
        module.declareDefinition(permissionChecker, new Options(false, false));

        BeanDefinition permissionsRefresher =
                new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(PermissionsRefresher.class));
        permissionsRefresher.setDefinition(ConfigStoreFactory.INSTANCE);
        permissionsRefresher.setKind(single);
        module.declareDefinition(permissionsRefresher, new Options(false, false));

        BeanDefinition mappingsHolder =
                new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(MappingsHolder.class));
        mappingsHolder.setDefinition(AnalyticsFactory.INSTANCE);
        mappingsHolder.setKind(single);
        module.declareDefinition(mappingsHolder, new Options(false, false));

        BeanDefinition customer =
                new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(Customer.class));
        // Customer needs SessionProvider, which is declared below. This works only because singles
        // resolve lazily.
        customer.setDefinition(SchedulerFactory.INSTANCE);
        customer.setKind(single);
        module.declareDefinition(customer, new Options(false, false));

        BeanDefinition sessionProvider =
                new BeanDefinition(null, null, Reflection.getOrCreateKotlinClass(SessionProvider.class));
        sessionProvider.setDefinition(SyncManagerFactory.INSTANCE);
        sessionProvider.setKind(single);
        module.declareDefinition(sessionProvider, new Options(false, false));

        return Unit.INSTANCE;
    }
}
