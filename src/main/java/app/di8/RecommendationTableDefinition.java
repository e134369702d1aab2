package app.di8;

import definitions.RecommendationTableHandlerDefinition;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of RecommendationTableHandler: the one definitions.RecommendationTableHandlerDefinition builds.
 */
public final class RecommendationTableDefinition extends Lambda implements Function2 {
    public static final RecommendationTableDefinition INSTANCE = new RecommendationTableDefinition();

    public RecommendationTableDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return RecommendationTableHandlerDefinition.INSTANCE.invoke(receiver, parameters);
    }
}
