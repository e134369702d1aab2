package app.di8;

import app.dvr.data.DvrRecordingsProcessor;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of DvrRecordingsProcessor, over the ContentProviderApi.
 */
public final class DvrRecordingsDefinition extends Lambda implements Function2 {
    public static final DvrRecordingsDefinition INSTANCE = new DvrRecordingsDefinition();

    public DvrRecordingsDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new DvrRecordingsProcessor((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
