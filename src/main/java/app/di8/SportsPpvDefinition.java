package app.di8;

import app.dvr.data.SportsPpvProcessor;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of SportsPpvProcessor, over the ContentProviderApi.
 */
public final class SportsPpvDefinition extends Lambda implements Function2 {
    public static final SportsPpvDefinition INSTANCE = new SportsPpvDefinition();

    public SportsPpvDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new SportsPpvProcessor((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
