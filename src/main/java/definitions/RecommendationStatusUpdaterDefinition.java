/*
 * Returns a fresh RecommendationStatusUpdater on each invoke. The Koin scope receiver and
 * parameters are never read, so it depends on no other registration.
 */
package definitions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.data.repository.RecommendationStatusUpdater;

public final class RecommendationStatusUpdaterDefinition extends Lambda implements Function2 {
    public static final RecommendationStatusUpdaterDefinition INSTANCE = new RecommendationStatusUpdaterDefinition();

    public RecommendationStatusUpdaterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new RecommendationStatusUpdater();
    }
}
