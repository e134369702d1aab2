package app.di8;

import app.dvr.data.VpWatchlistEntryProcessor;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of VpWatchlistEntryProcessor, over the ContentProviderApi.
 */
public final class VpWatchlistEntryDefinition extends Lambda implements Function2 {
    public static final VpWatchlistEntryDefinition INSTANCE = new VpWatchlistEntryDefinition();

    public VpWatchlistEntryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new VpWatchlistEntryProcessor((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
