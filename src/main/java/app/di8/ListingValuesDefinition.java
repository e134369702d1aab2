package app.di8;

import app.content2.ListingValuesContent;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of ListingValuesContent, over the ContentProviderApi.
 */
public final class ListingValuesDefinition extends Lambda implements Function2 {
    public static final ListingValuesDefinition INSTANCE = new ListingValuesDefinition();

    public ListingValuesDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new ListingValuesContent((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
