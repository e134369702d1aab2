package app.di8;

import app.personalization.boxes.BoxDeleteAllSource;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of BoxDeleteAllSource, over the ContentProviderApi.
 */
public final class BoxDeleteAllDefinition extends Lambda implements Function2 {
    public static final BoxDeleteAllDefinition INSTANCE = new BoxDeleteAllDefinition();

    public BoxDeleteAllDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new BoxDeleteAllSource((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
