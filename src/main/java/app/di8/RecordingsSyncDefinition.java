package app.di8;

import app.dvr.data.RecordingsSyncHandler;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of RecordingsSyncHandler, over the ContentProviderApi.
 */
public final class RecordingsSyncDefinition extends Lambda implements Function2 {
    public static final RecordingsSyncDefinition INSTANCE = new RecordingsSyncDefinition();

    public RecordingsSyncDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new RecordingsSyncHandler((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
