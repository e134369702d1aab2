package app.di8;

import request.cache.CacheExpiryHandler;
import kotlin.jvm.functions.Function2;

/**
 * Builds the CacheExpiryHandler single; it takes its services from Koin itself.
 */
public final class CacheExpiryHandlerDefinition extends rf0.Lambda implements Function2 {
    public static final CacheExpiryHandlerDefinition INSTANCE = new CacheExpiryHandlerDefinition();

    public CacheExpiryHandlerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        CacheExpiryHandler value = new CacheExpiryHandler();
        return value;
    }
}
