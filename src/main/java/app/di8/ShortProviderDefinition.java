package app.di8;

import app.dvr.data.ShortProviderProcessor;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of ShortProviderProcessor, over the ContentProviderApi.
 */
public final class ShortProviderDefinition extends Lambda implements Function2 {
    public static final ShortProviderDefinition INSTANCE = new ShortProviderDefinition();

    public ShortProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new ShortProviderProcessor((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
