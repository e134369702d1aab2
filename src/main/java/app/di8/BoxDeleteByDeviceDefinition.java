package app.di8;

import app.personalization.boxes.BoxDeleteByDeviceSource;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of BoxDeleteByDeviceSource, over the ContentProviderApi.
 */
public final class BoxDeleteByDeviceDefinition extends Lambda implements Function2 {
    public static final BoxDeleteByDeviceDefinition INSTANCE = new BoxDeleteByDeviceDefinition();

    public BoxDeleteByDeviceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new BoxDeleteByDeviceSource((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
