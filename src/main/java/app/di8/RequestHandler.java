package app.di8;

import app.core.OespRequestBuilderFactory;
import kotlin.jvm.functions.Function2;

/**
 * Builds the OespRequestBuilderFactory single: the builder of OESP requests.
 */
public final class RequestHandler extends rf0.Lambda implements Function2 {
    public static final RequestHandler INSTANCE = new RequestHandler();

    public RequestHandler() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        OespRequestBuilderFactory value = new OespRequestBuilderFactory();
        return value;
    }
}
