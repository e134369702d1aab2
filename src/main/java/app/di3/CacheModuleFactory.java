/*
 * Two-argument factory lambda that receives a scope and parameters and returns a new
 * BitmapProcessorImpl. The implementation is built from a value taken out of the scope through
 * nc0.a.p; both arguments must be non-null.
 */
package app.di3;

import image.BitmapProcessorImpl;
import kotlin.jvm.functions.Function2;

public final class CacheModuleFactory extends rf0.Lambda implements Function2 {
    public static final CacheModuleFactory INSTANCE = new CacheModuleFactory();

    public CacheModuleFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ih0.a koinScope = (ih0.a) obj;
        fh0.a parameters = (fh0.a) obj2;
        rf0.Intrinsics.C(koinScope, "$this$single");
        rf0.Intrinsics.C(parameters, "it");
        return new BitmapProcessorImpl(nc0.a.p(koinScope));
    }
}
