/*
 * Builds VirtuosoDependencyProvider from the Android Application given by
 * AppUtils.getAndroidApplication; FeatureModuleConfig pairs it with the Single constant, and both
 * ConfigFactory and SessionManagerDefinition pass this class to scope.Z.
 */
package app.di4;

import app.offline3.VirtuosoDependencyProvider;
import app.util2.AppUtils;
import kotlin.jvm.functions.Function2;

public final class ConfigDefinition extends rf0.Lambda implements Function2 {
    public static final ConfigDefinition INSTANCE;

    @Override
    public Object invoke(final Object receiver, final Object args) {
        final ih0.a scope = (ih0.a) receiver;
        final fh0.a it = (fh0.a) args;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(it, "it");
        return new VirtuosoDependencyProvider(AppUtils.getAndroidApplication(scope.scope));
    }

    public ConfigDefinition() {
        super(2);
    }

    static {
        INSTANCE = new ConfigDefinition();
    }
}
