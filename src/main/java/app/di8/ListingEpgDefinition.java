package app.di8;

import app.epg.ListingEpgProcessor;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of ListingEpgProcessor, over the ContentProviderApi.
 */
public final class ListingEpgDefinition extends Lambda implements Function2 {
    public static final ListingEpgDefinition INSTANCE = new ListingEpgDefinition();

    public ListingEpgDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new ListingEpgProcessor((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
