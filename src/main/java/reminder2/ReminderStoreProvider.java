/*
 * Zero-argument function that looks up the ReminderScheduler from the captured Koin scope each
 * time it is invoked. The type key and function given to its constructor go unused.
 */
package reminder2;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.types.TypeKey;

import reminder.ReminderScheduler;

public final class ReminderStoreProvider extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    public ReminderStoreProvider(KoinScope koinScope, TypeKey typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.createClass(ReminderScheduler.class), null, null);
    }
}
