package app.di8;

import app.dvr.data.MediaItemEntityHandler;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of MediaItemEntityHandler, over the ContentProviderApi.
 */
public final class MediaItemEntityDefinition extends Lambda implements Function2 {
    public static final MediaItemEntityDefinition INSTANCE = new MediaItemEntityDefinition();

    public MediaItemEntityDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new MediaItemEntityHandler((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
