package app.di8;

import dvr.provider.ContentProviderApi;
import entitlements2.EntitlementsProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of EntitlementsProcessor, over the ContentProviderApi.
 */
public final class EntitlementsDefinition extends Lambda implements Function2 {
    public static final EntitlementsDefinition INSTANCE = new EntitlementsDefinition();

    public EntitlementsDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new EntitlementsProcessor((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
