package app.di8;

import app.dvr.data.TrendsSyncHandler;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of TrendsSyncHandler, over the ContentProviderApi.
 */
public final class TrendsSyncDefinition extends Lambda implements Function2 {
    public static final TrendsSyncDefinition INSTANCE = new TrendsSyncDefinition();

    public TrendsSyncDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new TrendsSyncHandler((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
