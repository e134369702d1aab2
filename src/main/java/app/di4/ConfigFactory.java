/*
 * Builds DefaultOfflineAssetRepository, the object FeatureModuleConfig pairs with
 * OfflineRepository under the Factory constant, from two scope.Z results: the
 * VirtuosoDependencyProvider that ConfigDefinition creates and a ClockService.
 */
package app.di4;

import app.offline3.DefaultOfflineAssetRepository;
import app.offline3.VirtuosoDependencyProvider;
import time.ClockService;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

public final class ConfigFactory extends rf0.Lambda implements Function2 {
    public static final ConfigFactory INSTANCE;

    @Override
    public Object invoke(final Object receiver, final Object args) {
        final ih0.a scope = (ih0.a) receiver;
        final fh0.a it = (fh0.a) args;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(it, "it");
        // Arguments follow the constructor order, provider first and clock second; a null from
        // either call passes through, because casts accept null.
        return new DefaultOfflineAssetRepository(
                (VirtuosoDependencyProvider) scope.Z(x_2.V(VirtuosoDependencyProvider.class), null, null),
                (ClockService) scope.Z(x_2.V(ClockService.class), null, null));
    }

    public ConfigFactory() {
        super(2);
    }

    static {
        INSTANCE = new ConfigFactory();
    }
}
