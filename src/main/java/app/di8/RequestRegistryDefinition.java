package app.di8;

import app.error.RequestRegistry;
import app.error.RequestRegistryImpl;
import kotlin.jvm.functions.Function2;

/**
 * Builds the RequestRegistry single.
 */
public final class RequestRegistryDefinition extends rf0.Lambda implements Function2 {
    public static final RequestRegistryDefinition INSTANCE = new RequestRegistryDefinition();

    public RequestRegistryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new RequestRegistryImpl();
    }
}
