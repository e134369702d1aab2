package app.di8;

import app.content2.ListingEpgContent;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of ListingEpgContent, over the ContentProviderApi.
 */
public final class ListingEpgContentDefinition extends Lambda implements Function2 {
    public static final ListingEpgContentDefinition INSTANCE = new ListingEpgContentDefinition();

    public ListingEpgContentDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new ListingEpgContent((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
