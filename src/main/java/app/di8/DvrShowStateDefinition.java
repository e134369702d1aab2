package app.di8;

import app.dvr.data.DvrRecordingShowStateDataSource;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of DvrRecordingShowStateDataSource, over the ContentProviderApi.
 */
public final class DvrShowStateDefinition extends Lambda implements Function2 {
    public static final DvrShowStateDefinition INSTANCE = new DvrShowStateDefinition();

    public DvrShowStateDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new DvrRecordingShowStateDataSource((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
