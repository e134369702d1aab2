package app.di8;

import com.ralrevex.orionandroid.xcore.impl.processor.RecommendationsProcessor;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of RecommendationsProcessor, over the ContentProviderApi.
 */
public final class RecommendationsProcessorDefinition extends Lambda implements Function2 {
    public static final RecommendationsProcessorDefinition INSTANCE = new RecommendationsProcessorDefinition();

    public RecommendationsProcessorDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new RecommendationsProcessor((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
