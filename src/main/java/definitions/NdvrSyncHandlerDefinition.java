/*
 * Builds an NdvrSyncHandler around a ContentProviderApi resolved from the receiving Koin scope,
 * ignoring the parameters argument.
 */
package definitions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import dvr.provider.ContentProviderApi;
import sync.NdvrSyncHandler;

public final class NdvrSyncHandlerDefinition extends Lambda implements Function2 {
    public static final NdvrSyncHandlerDefinition INSTANCE = new NdvrSyncHandlerDefinition();

    public NdvrSyncHandlerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        // The lookup is by type with no qualifier, so Koin throws if no ContentProviderApi is
        // registered.
        return new NdvrSyncHandler((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
