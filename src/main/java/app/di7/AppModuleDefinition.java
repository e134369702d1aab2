/*
 * Registers ten singleton definitions in the root scope of the Koin module passed in, one per
 * service type, each tied to a factory lambda in this package. A definition only stores its
 * factory: Koin calls it on the first get of that type and then reuses the result, so the order of
 * registration here does not decide the order of creation. Dependencies between these services are
 * resolved through Scope.get inside the factories. For example, AccountCapabilities needs
 * AppSettingsProvider, ConfigProvider, AppSettings2, Customer and PermissionChecker. AppModules
 * hands INSTANCE to AppUtils.createKoinModule.
 */
package app.di7;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Properties;
import org.koin.core.scope.ScopeDefinition;

import java.util.Collections;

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

public final class AppModuleDefinition extends Lambda implements Function1 {
    public static final AppModuleDefinition INSTANCE = new AppModuleDefinition();

    public AppModuleDefinition() {
        super(1);
    }

    @Override
    public Object invoke(Object obj /* module */) {
        eh0.a module = (eh0.a) obj;
        // The receiver is checked first, so a null module fails here rather than at getRootScope.
        Intrinsics.checkNotNullParameter(module, "$this$module");
        // The definitions are koin-core's: they go straight into the root scope of the koin-core
        // Module that eh0.a wraps.
        ScopeDefinition root = module.module.getRootScope();

        // Kind.Single makes every definition below one shared instance per root scope, not a new
        // object per lookup.
        Kind single = Kind.Single;

        // Each definition has a null qualifier, no secondary types and Options(false, false), so
        // it is found only by its exact registered class and is not created eagerly at start. The
        // registered type can differ from what the factory builds. This one is keyed as
        // AccountCapabilities while PlayerSessionFactory returns PlaybackCapabilities, so callers
        // must ask for AccountCapabilities.
        BeanDefinition accountCapabilities = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, PlayerSessionFactory.INSTANCE, single,
                Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks());
        // Passing false to save does not force an override, so Koin rejects a second definition
        // for the same type and qualifier in this scope instead of replacing this one.
        root.save(accountCapabilities, false);

        BeanDefinition appSettingsProvider = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(AppSettingsProvider.class), null, ProfileStoreFactory.INSTANCE, single,
                Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks());
        root.save(appSettingsProvider, false);

        BeanDefinition cq5Store = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(CQ5Store.class), null, ChannelRepositoryFactory.INSTANCE, single,
                Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks());
        root.save(cq5Store, false);

        BeanDefinition configProvider = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, ListingRepositoryFactory.INSTANCE, single,
                Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks());
        root.save(configProvider, false);

        // Keyed as AppSettings2 but built as AppLocaleSettings, which needs an Android Context
        // definition from another module.
        BeanDefinition localeSettings = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(AppSettings2.class), null, ContextServiceFactory.INSTANCE, single,
                Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks());
        root.save(localeSettings, false);

        BeanDefinition permissionChecker = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, SettingsStoreFactory.INSTANCE, single,
                Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks());
        root.save(permissionChecker, false);

        BeanDefinition permissionsRefresher = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(PermissionsRefresher.class), null, ConfigStoreFactory.INSTANCE, single,
                Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks());
        root.save(permissionsRefresher, false);

        BeanDefinition mappingsHolder = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(MappingsHolder.class), null, AnalyticsFactory.INSTANCE, single,
                Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks());
        root.save(mappingsHolder, false);

        // Customer and SessionProvider form a chain: the Customer factory resolves
        // SessionProvider, and that factory resolves Provider2 and SettingsStore.
        BeanDefinition customer = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(Customer.class), null, SchedulerFactory.INSTANCE, single,
                Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks());
        root.save(customer, false);

        BeanDefinition sessionProvider = new BeanDefinition(root, Reflection.getOrCreateKotlinClass(SessionProvider.class), null, SyncManagerFactory.INSTANCE, single,
                Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks());
        root.save(sessionProvider, false);

        return Unit.INSTANCE;
    }
}
