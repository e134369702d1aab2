/*
 * Builds a CategorySyncHandler around a ContentProviderApi resolved from the receiving Koin scope,
 * ignoring the parameters argument.
 */
package definitions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import dvr.provider.ContentProviderApi;
import app.dvr.data.CategorySyncHandler;

public final class CategorySyncHandlerDefinition extends Lambda implements Function2 {
    public static final CategorySyncHandlerDefinition INSTANCE = new CategorySyncHandlerDefinition();

    public CategorySyncHandlerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        // The ContentProviderApi is looked up by type with no qualifier, so Koin throws if none is
        // registered.
        return new CategorySyncHandler((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
