/*
 * A factory lambda that builds a RecommendationLoader. It resolves the loader's ContentProviderApi
 * dependency from the scope it is called on, and DiModule binds it for RecommendationLoader.
 */
package app.di5;

import app.di.scope.KoinScope;
import kotlin.jvm.functions.Function2;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.params.Parameters;
import app.recommendations.RecommendationLoader;
import dvr.provider.ContentProviderApi;

public final class ServiceFactory
        extends KotlinLambda
        implements Function2 {

    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public ServiceFactory() {
        super(2);
    }

    @Override
    public Object invoke(
            Object o,
            Object o1
    ) {
        KoinScope $this$factory = (KoinScope) o;
        Parameters it = (Parameters) o1;
        Intrinsics.checkNotNullParameter(
                $this$factory,
                "$this$factory"
        );
        Intrinsics.checkNotNullParameter(
                it,
                "it"
        );
        // The lookup passes the class key and two nulls and casts the result to
        // ContentProviderApi. A new loader is built on each call, but whether the API object is
        // shared depends on how that binding is declared.
        return new RecommendationLoader(
                (ContentProviderApi) $this$factory.get(
                        Reflection.getOrCreateKotlinClass(ContentProviderApi.class),
                        null,
                        null
                )
        );
    }
}
