/*
 * Supplies the PermissionChecker from the Koin scope given at construction, fetched on each
 * invoke. LinearTrendsStateLoader holds it as a Lazy and uses it to decide whether a most_watched
 * feed is allowed.
 */
package app.watchtv.trends;

import app.di.scope.KoinScope;
import app.permission.PermissionChecker;
import app.types.TypeKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SelsaLiaServiceProvider extends Lambda<PermissionChecker> implements Function0<PermissionChecker> {
    public final KoinScope koinScope;

    public SelsaLiaServiceProvider(KoinScope koinScope, TypeKey typeKey, Function0 function0) {
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final PermissionChecker invoke() {
        return koinScope.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null);
    }
}
