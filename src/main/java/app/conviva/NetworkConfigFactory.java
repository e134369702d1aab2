/*
 * Resolves ConfigProvider from the Koin scope handed to the constructor each time invoke runs;
 * AbstractListingFactory reads the streaming-URL placeholder from it. The qualifier and parameters
 * arguments are discarded.
 */
package app.conviva;

import app.cq5.ConfigProvider;
import app.functional2.Function0;
import app.types.TypeKey;
import app.kotlin.internal.KotlinLambda;
import runtime.TypeReflection;
import app.di.scope.KoinScope;

public final class NetworkConfigFactory extends KotlinLambda implements Function0 {

    public final KoinScope scope;

    public NetworkConfigFactory(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(TypeReflection.createClass(ConfigProvider.class), null, null);
    }
}
