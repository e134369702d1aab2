package app.di8;

import app.dvr.data.FaqSyncHandler;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of FaqSyncHandler, over the ContentProviderApi.
 */
public final class FaqSyncDefinition extends Lambda implements Function2 {
    public static final FaqSyncDefinition INSTANCE = new FaqSyncDefinition();

    public FaqSyncDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new FaqSyncHandler((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
