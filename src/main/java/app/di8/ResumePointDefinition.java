package app.di8;

import app.dvr.data.MediaItemsSyncHandler;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of MediaItemsSyncHandler, over the ContentProviderApi.
 */
public final class ResumePointDefinition extends Lambda implements Function2 {
    public static final ResumePointDefinition INSTANCE = new ResumePointDefinition();

    public ResumePointDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new MediaItemsSyncHandler((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
