package app.di8;

import app.activity.ActivityAccess;
import app.dvr.data.JalneRoSyncHandler;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of JalneRoSyncHandler, over the ContentProviderApi and the ActivityAccess.
 */
public final class CatalogDefinition extends Lambda implements Function2 {
    public static final CatalogDefinition INSTANCE = new CatalogDefinition();

    public CatalogDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new JalneRoSyncHandler((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null),
                (ActivityAccess) $this$factory.get(Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null));
    }
}
