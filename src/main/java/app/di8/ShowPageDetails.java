package app.di8;

import app.recommendations3.DefaultRecommendationMapper;
import app.recommendations3.RecommendationMapper;
import kotlin.jvm.functions.Function2;

/**
 * Builds the RecommendationMapper single; the mapper resolves its item loader itself.
 */
public final class ShowPageDetails extends rf0.Lambda implements Function2 {
    public static final ShowPageDetails INSTANCE = new ShowPageDetails();

    public ShowPageDetails() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        return new DefaultRecommendationMapper();
    }
}
