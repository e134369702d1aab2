package app.di8;

import app.continuewatching.ContinueWatchingSaver;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of ContinueWatchingSaver, over the ContentProviderApi.
 */
public final class ContinueWatchingSaverDefinition extends Lambda implements Function2 {
    public static final ContinueWatchingSaverDefinition INSTANCE = new ContinueWatchingSaverDefinition();

    public ContinueWatchingSaverDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new ContinueWatchingSaver((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
