package app.di8;

import app.title.processor.TitlePreferredInstanceProcessor;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of TitlePreferredInstanceProcessor, over the ContentProviderApi.
 */
public final class TitlePreferredInstanceDefinition extends Lambda implements Function2 {
    public static final TitlePreferredInstanceDefinition INSTANCE = new TitlePreferredInstanceDefinition();

    public TitlePreferredInstanceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new TitlePreferredInstanceProcessor((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
