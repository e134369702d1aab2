package app.di8;

import app.cq5.ConfigProvider;
import app.optin3.OptInStatusResolver;
import app.optin3.OptInStatusStore;
import app.permission.PermissionChecker;
import app.session.Customer;
import app.session.SessionProvider;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the OptInStatusStore single: the resolver of the next opt-in step.
 */
public final class OptInStatusStoreDefinition extends rf0.Lambda implements Function2 {
    public static final OptInStatusStoreDefinition INSTANCE = new OptInStatusStoreDefinition();

    public OptInStatusStoreDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        OptInStatusStore store = new OptInStatusResolver(
                (AccountCapabilities) scope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null),
                (PermissionChecker) scope.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null),
                (Customer) scope.get(Reflection.getOrCreateKotlinClass(Customer.class), null, null),
                (SessionProvider) scope.get(Reflection.getOrCreateKotlinClass(SessionProvider.class), null, null),
                (SettingsStore) scope.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null),
                (ConfigProvider) scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null));
        return store;
    }
}
