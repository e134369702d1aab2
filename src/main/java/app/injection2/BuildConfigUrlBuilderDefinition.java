/*
 * Assembles a BuildConfigUrlBuilder from six values fetched through scope.Z, the widest set among
 * these definitions. The scope string is "$this$factory".
 */
package app.injection2;

import app.settings3.AppSettings2;
import app.config.url.BuildConfigUrlBuilder;
import app.cq5.ConfigProvider;
import device.info.DeviceInfo;
import capabilities.DeviceFeatures;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;
import kotlin.jvm.functions.Function2;

public final class BuildConfigUrlBuilderDefinition extends rf0.Lambda implements Function2 {
    public static final BuildConfigUrlBuilderDefinition INSTANCE = new BuildConfigUrlBuilderDefinition();

    public BuildConfigUrlBuilderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        fh0.a parameters = (fh0.a) o1;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        // AccountCapabilities is fetched before ConfigProvider, even though the constructor takes
        // ConfigProvider first; these two locals fix that fetch order. The other four are then
        // fetched left to right, as Java evaluates arguments: DeviceFeatures, AppSettings2,
        // DeviceInfo and SettingsStore.
        AccountCapabilities accountCapabilities = (AccountCapabilities) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
        ConfigProvider configProvider = (ConfigProvider) scope.Z(rf0.Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
        // The argument order must match the constructor: configProvider, accountCapabilities,
        // DeviceFeatures, AppSettings2, DeviceInfo, SettingsStore.
        return new BuildConfigUrlBuilder(configProvider, accountCapabilities, (DeviceFeatures) scope.Z(rf0.Reflection.getOrCreateKotlinClass(DeviceFeatures.class), null, null), (AppSettings2) scope.Z(rf0.Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null), (DeviceInfo) scope.Z(rf0.Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, null), (SettingsStore) scope.Z(rf0.Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null));
    }
}
