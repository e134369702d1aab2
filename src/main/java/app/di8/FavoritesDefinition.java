package app.di8;

import app.dvr.data.ParentalRatingGroupProcessor;
import dvr.provider.ContentProviderApi;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * AppModules' factory of ParentalRatingGroupProcessor, over the ContentProviderApi.
 */
public final class FavoritesDefinition extends Lambda implements Function2 {
    public static final FavoritesDefinition INSTANCE = new FavoritesDefinition();

    public FavoritesDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        return new ParentalRatingGroupProcessor((ContentProviderApi) $this$factory.get(Reflection.getOrCreateKotlinClass(ContentProviderApi.class), null, null));
    }
}
