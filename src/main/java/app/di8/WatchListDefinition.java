package app.di8;

import app.dvr.data.WatchListParser;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of WatchListParser, over the ContentProviderApi.
 */
public final class WatchListDefinition extends Lambda implements Function2 {
    public static final WatchListDefinition INSTANCE = new WatchListDefinition();

    public WatchListDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new WatchListParser((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
