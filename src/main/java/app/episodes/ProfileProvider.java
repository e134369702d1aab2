package app.episodes;

import app.activity.ActivityAccess;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Koin lookup for ActivityAccess from the given scope. Qualifier and parameters are ignored, and
 * each invoke queries again.
 */
public final class ProfileProvider extends Lambda implements Function0 {

    public final Scope scope;

    public ProfileProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return scope.get(Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null);
    }
}
