/*
 * Lambda that looks up the UserAgentProvider in the given Koin scope on each invoke. The qualifier
 * and parameters passed to the constructor are not kept, so every lookup uses neither of them.
 */
package app.player.drm;

import app.di.scope.KoinScope;
import app.types.TypeKey;
import app.useragent.UserAgentProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class KoinProfileProvider extends Lambda<UserAgentProvider> implements Function0<UserAgentProvider> {

    public final KoinScope scope;
    public KoinProfileProvider(KoinScope scope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final UserAgentProvider invoke() {
        return (UserAgentProvider)this.scope.get(Reflection.getOrCreateKotlinClass(UserAgentProvider.class), (org.koin.core.qualifier.Qualifier)null, (Function0)null);
    }


}
