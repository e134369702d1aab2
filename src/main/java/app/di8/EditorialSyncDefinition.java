package app.di8;

import app.dvr.data.EditorialSyncHandler;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of EditorialSyncHandler, over the ContentProviderApi.
 */
public final class EditorialSyncDefinition extends Lambda implements Function2 {
    public static final EditorialSyncDefinition INSTANCE = new EditorialSyncDefinition();

    public EditorialSyncDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new EditorialSyncHandler((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
