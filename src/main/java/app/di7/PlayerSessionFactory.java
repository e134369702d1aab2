/*
 * Koin factory for the AccountCapabilities singleton: it resolves seven services from the calling
 * scope, one of them twice, and passes them to a new PlaybackCapabilities. It is the widest node
 * in this module's graph. Its first lookup pulls in AppSettingsProvider (and through it
 * PermissionsRefresher), ConfigProvider (and CQ5Store), AppSettings2, Customer (and
 * SessionProvider) and PermissionChecker.
 */
package app.di7;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.session5.PlaybackCapabilities;
import appsettings.AppSettingsProvider;
import app.cq5.ConfigProvider;
import app.settings3.AppSettings2;
import app.permission.PermissionChecker;
import app.session.Customer;
import capabilities.DeviceFeatures;
import device.info.DeviceInfo;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PlayerSessionFactory extends Lambda implements Function2 {
    public static final PlayerSessionFactory INSTANCE = new PlayerSessionFactory();

    public PlayerSessionFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope factory = (Scope) scope /* $this$single */;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(factory, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The gets run in this order, which fixes the order in which the dependent singletons are
        // first created. This order differs from the constructor's argument order below.
        AppSettingsProvider settingsProvider =
                (AppSettingsProvider) factory.get(Reflection.getOrCreateKotlinClass(AppSettingsProvider.class), null, null);
        DeviceInfo deviceInfo = (DeviceInfo) factory.get(Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, null);
        ConfigProvider configProvider =
                (ConfigProvider) factory.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
        DeviceFeatures deviceFeatures =
                (DeviceFeatures) factory.get(Reflection.getOrCreateKotlinClass(DeviceFeatures.class), null, null);
        AppSettings2 localeSettings =
                (AppSettings2) factory.get(Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null);
        // DeviceInfo is requested a second time and passed as a separate argument. Whether both
        // are the same object depends on how DeviceInfo is defined outside this module.
        DeviceInfo otherDeviceInfo = (DeviceInfo) factory.get(Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, null);
        Customer customer = (Customer) factory.get(Reflection.getOrCreateKotlinClass(Customer.class), null, null);
        PermissionChecker permissionChecker =
                (PermissionChecker) factory.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
        // configProvider and deviceFeatures are passed in the reverse of the order they were
        // fetched, to match the constructor's parameters.
        return new PlaybackCapabilities(
                settingsProvider,
                deviceInfo,
                deviceFeatures,
                configProvider,
                localeSettings,
                otherDeviceInfo,
                customer,
                permissionChecker);
    }

}
