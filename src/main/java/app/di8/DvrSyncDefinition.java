package app.di8;

import app.epg.DvrSyncProcessor;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of DvrSyncProcessor, over the ContentProviderApi.
 */
public final class DvrSyncDefinition extends Lambda implements Function2 {
    public static final DvrSyncDefinition INSTANCE = new DvrSyncDefinition();

    public DvrSyncDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new DvrSyncProcessor((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
