/*
 * A shared Function2 instance whose invoke returns a new RecommendationResultProcessor with no
 * constructor arguments. The scope and parameters are cast and passed to rf0.Intrinsics.C but are
 * not otherwise used.
 */
package app.injection2;

import processing.RecommendationResultProcessor;
import kotlin.jvm.functions.Function2;

public final class RecommendationResultProcessorFactory extends rf0.Lambda implements Function2 {
    public static final RecommendationResultProcessorFactory INSTANCE = new RecommendationResultProcessorFactory();

    public RecommendationResultProcessorFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scopeObject, Object parametersObject) {
        ih0.a koinScope = (ih0.a) scopeObject;
        fh0.a parameters = (fh0.a) parametersObject;
        rf0.Intrinsics.C(koinScope, "$this$factory");
        rf0.Intrinsics.C(parameters, "it");
        return new RecommendationResultProcessor();
    }
}
