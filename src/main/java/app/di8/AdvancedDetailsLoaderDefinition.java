package app.di8;

import app.box.RemoteBoxService;
import app.cq5.ConfigProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import recordings.advanced.AdvancedDetailsLoader;
import recordings.advanced.AdvancedDetailsUseCase;

/**
 * Builds the AdvancedDetailsLoader of an AdvancedOptionsFragment scope from the box service and the
 * country configuration.
 */
public final class AdvancedDetailsLoaderDefinition extends rf0.Lambda implements Function2 {
    public static final AdvancedDetailsLoaderDefinition INSTANCE = new AdvancedDetailsLoaderDefinition();

    public AdvancedDetailsLoaderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$scoped");
        rf0.Intrinsics.C(o1, "it");
        AdvancedDetailsLoader loader = new AdvancedDetailsUseCase(
                (RemoteBoxService) scope.get(Reflection.getOrCreateKotlinClass(RemoteBoxService.class), null, null),
                (ConfigProvider) scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null));
        return loader;
    }
}
