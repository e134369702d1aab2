package app.di8;

import app.search.sync.EpgSearchLoader;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of EpgSearchLoader, over the ContentProviderApi.
 */
public final class EpgSearchDefinition extends Lambda implements Function2 {
    public static final EpgSearchDefinition INSTANCE = new EpgSearchDefinition();

    public EpgSearchDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new EpgSearchLoader((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
