/*
 * Lazy factory that, when invoked, returns the ProfileManager from the captured Koin scope;
 * ChannelLoader wraps it in its config lazy.
 */
package app.channellist;

import app.di.scope.KoinScope;
import app.functional2.Function0;
import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;
import app.profiles2.ProfileManager;
import app.types.TypeKey;

public final class ConfigFactory extends KotlinLambda implements Function0 {
    public final KoinScope scope;

    @Override
    public final Object invoke() {
        // Each call asks the scope again; the single resolution comes from the Lazy that wraps
        // this factory.
        return this.scope.get(Reflection.createClass(ProfileManager.class), null, null);
    }

    public ConfigFactory(KoinScope scope, TypeKey qualifier, Function0 defaultValue) {
        super(0);
        this.scope = scope;
    }
}
