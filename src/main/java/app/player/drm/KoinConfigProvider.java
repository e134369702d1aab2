/*
 * Lambda that looks up the ConfigProvider in the given Koin scope on each invoke. The qualifier
 * and parameters passed to the constructor are not kept, so every lookup uses neither.
 */
package app.player.drm;

import app.cq5.ConfigProvider;
import app.di.scope.KoinScope;
import app.types.TypeKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class KoinConfigProvider extends Lambda<ConfigProvider> implements Function0<ConfigProvider> {

    public KoinConfigProvider(KoinScope scope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final ConfigProvider invoke() {
        return (ConfigProvider)this.scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), (org.koin.core.qualifier.Qualifier)null, (Function0)null);
    }

    public final KoinScope scope;

}
