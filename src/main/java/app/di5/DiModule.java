/*
 * Builds a dependency-injection module once, when the class loads. Its definition lambda registers
 * two bindings: Placeholder, built by AnalyticsFactory, and RecommendationLoader, built by
 * ServiceFactory. Both use the Factory lifetime, so each lookup runs the factory again and yields
 * a new object.
 */
package app.di5;

import app.di.model.Lifetime;
import app.di.model.StartOptions;
import app.functional2.Function1;
import functional.Unit;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import placeholder.Placeholder;
import app.recommendations.RecommendationLoader;

public final class DiModule {

    public static final eh0.a module = app.util2.AppUtils.createKoinModule(
            false,
            false,
            DiModuleDefinition.INSTANCE,
            3
    );

    public static final class DiModuleDefinition
            extends KotlinLambda
            implements Function1 {

        public static final DiModuleDefinition INSTANCE = new DiModuleDefinition();

        public DiModuleDefinition() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            // The module under construction is handed in as the lambda's only argument, and the
            // bindings are declared on it.
            eh0.a $this$module = (eh0.a) o;
            Intrinsics.checkNotNullParameter(
                    $this$module,
                    "$this$module"
            );

            AnalyticsFactory analyticsFactory = AnalyticsFactory.INSTANCE;

            Lifetime factoryLifetime = Lifetime.Factory;
            // Keys the binding by Placeholder's class, so a request for Placeholder reaches
            // AnalyticsFactory.
            $this$module.declareDefinition(
                    Reflection.getOrCreateKotlinClass(Placeholder.class),
                    analyticsFactory,
                    factoryLifetime,
                    new StartOptions(false, false)
            );

            ServiceFactory recommendationLoaderFactory = ServiceFactory.INSTANCE;
            // Keyed by RecommendationLoader's class and sharing the same Factory lifetime object
            // as the binding above.
            $this$module.declareDefinition(
                    Reflection.getOrCreateKotlinClass(RecommendationLoader.class),
                    recommendationLoaderFactory,
                    factoryLifetime,
                    new StartOptions(false, false)
            );
            // Returns Unit because the lambda stands for a function whose result is not used.
            return Unit.INSTANCE;
        }
    }
}
