/*
 * Builds the OfflineLicenseStorage that FeatureModuleConfig pairs with OfflineAssetController
 * under the Single constant. It uses the Android Context from AppUtils.getAndroidContext plus the
 * scope.Z results for ConfigProvider, ExecutorProvider and UserAgentProvider.
 */
package app.di4;

import android.content.Context;

import concurrency.ExecutorProvider;
import app.cq5.ConfigProvider;
import app.offline5.OfflineLicenseStorage;
import app.useragent.UserAgentProvider;
import app.util2.AppUtils;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

public final class DataSourceDefinition extends rf0.Lambda implements Function2 {
    public static final DataSourceDefinition INSTANCE;

    @Override
    public Object invoke(final Object receiver, final Object args) {
        final ih0.a scope = (ih0.a) receiver;
        final fh0.a it = (fh0.a) args;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(it, "it");
        final Context androidContext = AppUtils.getAndroidContext(scope.scope);
        // Only the ExecutorProvider's getNetworkExecutor result reaches the constructor, so the
        // storage gets an executor, not the provider itself.
        return new OfflineLicenseStorage(androidContext,
                (ConfigProvider) scope.Z(x_2.V(ConfigProvider.class), null, null),
                ((ExecutorProvider) scope.Z(x_2.V(ExecutorProvider.class), null, null)).getNetworkExecutor(),
                (UserAgentProvider) scope.Z(x_2.V(UserAgentProvider.class), null, null));
    }

    public DataSourceDefinition() {
        super(2);
    }

    static {
        INSTANCE = new DataSourceDefinition();
    }
}
