package app.di8;

import app.dvr.data.TeltaRelProcessor;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of TeltaRelProcessor, over the ContentProviderApi.
 */
public final class TeltaRelDefinition extends Lambda implements Function2 {
    public static final TeltaRelDefinition INSTANCE = new TeltaRelDefinition();

    public TeltaRelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new TeltaRelProcessor((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
