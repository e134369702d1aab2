package app.di8;

import app.dvr.data.ThumbnailsProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of ThumbnailsProcessor (it needs nothing from the container).
 */
public final class RecommendationDefinition extends Lambda implements Function2 {
    public static final RecommendationDefinition INSTANCE = new RecommendationDefinition();

    public RecommendationDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new ThumbnailsProcessor();
    }
}
