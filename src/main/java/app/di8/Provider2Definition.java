package app.di8;

import json.JsonMapper;
import provider2.Provider2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the Provider2 single; it supplies one JsonMapper for the life of the single.
 */
public final class Provider2Definition extends rf0.Lambda implements Function2 {
    public static final Provider2Definition INSTANCE = new Provider2Definition();

    public Provider2Definition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        JsonMapper jsonMapper = new JsonMapper();
        Provider2 provider2 = () -> jsonMapper;
        return provider2;
    }
}
