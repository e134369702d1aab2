package definitions;

import garlelin.GarleLinMessenger;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import dvr.provider.ContentProviderApi;

public final class GarleLinMessengerDefinition extends Lambda implements Function2 {
    public static final GarleLinMessengerDefinition INSTANCE = new GarleLinMessengerDefinition();

    public GarleLinMessengerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        // Resolves ContentProviderApi by type with no qualifier or parameters. Koin throws if none
        // is registered, before GarleLinMessenger is created.
        Scope $this$factory = (Scope) receiver;
        return new GarleLinMessenger((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
