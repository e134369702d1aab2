package app.di5;

import app.di.scope.KoinScope;
import app.functional2.Function1;
import app.params.Parameters;
import java.util.Collections;
import kotlin.reflect.KClass;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Callbacks;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;
import org.koin.core.definition.Properties;
import org.koin.core.scope.ScopeDefinition;
import functional.Unit;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import placeholder.Placeholder;
import app.recommendations.RecommendationLoader;

/**
 * Holds the module that registers Placeholder and RecommendationLoader definitions.
 */
public final class DiModule {

    /**
     * Built once, when the class loads, from DiModuleDefinition.
     */
    public static final eh0.a module = app.util2.AppUtils.createKoinModule(
            false,
            false,
            DiModuleDefinition.INSTANCE,
            3
    );

    /**
     * Module body, run with the module as its receiver; it registers both definitions and returns
     * Unit.
     */
    public static final class DiModuleDefinition
            extends KotlinLambda
            implements Function1 {

        public static final DiModuleDefinition INSTANCE = new DiModuleDefinition();

        public DiModuleDefinition() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            eh0.a $this$module = (eh0.a) o;
            ScopeDefinition root = $this$module.module.getRootScope();
            Intrinsics.checkNotNullParameter(
                    $this$module,
                    "$this$module"
            );

            AnalyticsFactory analyticsFactory = AnalyticsFactory.INSTANCE;

            factory(root, Reflection.getOrCreateKotlinClass(Placeholder.class), analyticsFactory);

            // Same steps as above, this time for RecommendationLoader built by ServiceFactory.
            ServiceFactory recommendationLoaderFactory = ServiceFactory.INSTANCE;
            factory(root, Reflection.getOrCreateKotlinClass(RecommendationLoader.class), recommendationLoaderFactory);
            return Unit.INSTANCE;
        }

        /** Saves a factory in the root scope; the app's creators take its KoinScope and Parameters. */
        private static void factory(ScopeDefinition root, KClass<?> type, kotlin.jvm.functions.Function2 creator) {
            kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, Object> build = (scope, parameters) ->
                    creator.invoke(new KoinScope(scope.getId(), false, null), new Parameters(parameters.getValues()));
            root.save(new BeanDefinition(root, type, null, build, Kind.Factory, Collections.emptyList(), new Options(false, false), new Properties(), new Callbacks()), false);
        }
    }
}
