package app.di8;

import app.content2.EntitledInfoContent;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of EntitledInfoContent, over the ContentProviderApi.
 */
public final class EntitledInfoDefinition extends Lambda implements Function2 {
    public static final EntitledInfoDefinition INSTANCE = new EntitledInfoDefinition();

    public EntitledInfoDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new EntitledInfoContent((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
