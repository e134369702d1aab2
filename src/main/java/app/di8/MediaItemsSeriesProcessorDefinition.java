package app.di8;

import com.ralrevex.orionandroid.xcore.impl.processor.MediaItemsSeriesProcessor;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of MediaItemsSeriesProcessor, over the ContentProviderApi.
 */
public final class MediaItemsSeriesProcessorDefinition extends Lambda implements Function2 {
    public static final MediaItemsSeriesProcessorDefinition INSTANCE = new MediaItemsSeriesProcessorDefinition();

    public MediaItemsSeriesProcessorDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new MediaItemsSeriesProcessor((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
