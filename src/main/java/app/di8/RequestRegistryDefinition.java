package app.di8;

import app.error.RequestRegistry;
import app.error.RequestRegistryImpl;

/**
 * Builds the RequestRegistry single.
 */
public final class RequestRegistryDefinition extends rf0.Lambda implements qf0.p_2 {
    public static final RequestRegistryDefinition INSTANCE = new RequestRegistryDefinition();

    public RequestRegistryDefinition() {
        super(2);
    }

    @Override
    public Object I(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        RequestRegistry requestRegistry = new RequestRegistryImpl();
        return requestRegistry;
    }
}
