/*
 * Supplies a MessageFormatter from the Koin scope it was built with, serving as the initializer
 * for MostRelevantSourceLoader's lazy client.
 */
package app.mostrelevant;

import app.functional2.Function0;
import app.picker3.MessageFormatter;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.di.scope.KoinScope;
import app.types.TypeKey;

public final class MostRelevantSourceLoaderInitializer extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    @Override
    public final Object invoke() {
        // The lookup passes null for both the qualifier and the parameters.
        return this.scope.get(Reflection.createClass(MessageFormatter.class), null, null);
    }

    public MostRelevantSourceLoaderInitializer(KoinScope scope, TypeKey qualifier, Function0 parametersProvider) {
        super(0);
        this.scope = scope;
    }
}
