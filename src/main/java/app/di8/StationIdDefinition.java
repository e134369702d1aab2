package app.di8;

import app.dvr.data.StationIdSyncHandler;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of StationIdSyncHandler, over the ContentProviderApi.
 */
public final class StationIdDefinition extends Lambda implements Function2 {
    public static final StationIdDefinition INSTANCE = new StationIdDefinition();

    public StationIdDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new StationIdSyncHandler((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
