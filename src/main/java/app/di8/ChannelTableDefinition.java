package app.di8;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import dvr.provider.ContentProviderApi;
import app.channels.sync.ChannelTableHandler;

/**
 * AppModules' factory of ChannelTableHandler (the by-station channel load), over the
 * ContentProviderApi.
 */
public final class ChannelTableDefinition extends Lambda implements Function2 {
    public static final ChannelTableDefinition INSTANCE = new ChannelTableDefinition();

    public ChannelTableDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new ChannelTableHandler((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
