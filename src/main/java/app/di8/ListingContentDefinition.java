package app.di8;

import app.content2.ListingContent;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of ListingContent, over the ContentProviderApi.
 */
public final class ListingContentDefinition extends Lambda implements Function2 {
    public static final ListingContentDefinition INSTANCE = new ListingContentDefinition();

    public ListingContentDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new ListingContent((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
