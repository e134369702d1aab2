package app.di5;

import app.di.ModuleDsl;
import app.di.model.BeanDefinition;
import app.di.model.Lifetime;
import app.functional2.Function1;
import functional.Unit;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import placeholder.Placeholder;
import app.recommendations.RecommendationLoader;
import app.util.text.StringHelper;
import di.Module;

/**
 * Holds the module that registers Placeholder and RecommendationLoader definitions.
 */
public final class DiModule {

    /**
     * Built once, when the class loads, from DiModuleDefinition.
     */
    public static final Module module = ModuleDsl.module(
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
            Module $this$module = (Module) o;
            Intrinsics.checkNotNullParameter(
                    $this$module,
                    "$this$module"
            );

            AnalyticsFactory analyticsFactory = AnalyticsFactory.INSTANCE;

            // Both definitions below use this same Factory lifetime.
            Lifetime factoryLifetime = Lifetime.Factory;
            BeanDefinition analyticsBeanDefinition = new BeanDefinition(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(Placeholder.class)
            );

            // Definition and kind are set before registering, so the module only ever receives a
            // complete definition.
            analyticsBeanDefinition.setDefinition(analyticsFactory);
            analyticsBeanDefinition.setKind(factoryLifetime);

            StringHelper.registerConfig(
                    false,
                    false,
                    1,
                    $this$module,
                    analyticsBeanDefinition
            );

            // Same steps as above, this time for RecommendationLoader built by ServiceFactory.
            ServiceFactory recommendationLoaderFactory = ServiceFactory.INSTANCE;
            BeanDefinition recommendationLoaderBeanDefinition = new BeanDefinition(
                    null,
                    null,
                    Reflection.getOrCreateKotlinClass(RecommendationLoader.class)
            );

            recommendationLoaderBeanDefinition.setDefinition(recommendationLoaderFactory);
            recommendationLoaderBeanDefinition.setKind(factoryLifetime);

            StringHelper.registerConfig(
                    false,
                    false,
                    1,
                    $this$module,
                    recommendationLoaderBeanDefinition
            );
            return Unit.INSTANCE;
        }
    }
}
