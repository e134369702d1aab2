package app.di8;

import app.dvr.data.MediaGroupNotifyHandler;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of MediaGroupNotifyHandler, over the ContentProviderApi.
 */
public final class MediaGroupNotifyDefinition extends Lambda implements Function2 {
    public static final MediaGroupNotifyDefinition INSTANCE = new MediaGroupNotifyDefinition();

    public MediaGroupNotifyDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new MediaGroupNotifyHandler((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
