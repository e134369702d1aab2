package app.di8;

import app.search.sync.ChannelSearchLoader;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of ChannelSearchLoader, over the ContentProviderApi.
 */
public final class SubtitleDefinition extends Lambda implements Function2 {
    public static final SubtitleDefinition INSTANCE = new SubtitleDefinition();

    public SubtitleDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new ChannelSearchLoader((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
