/*
 * Supplies an ActivityAccess dependency: invoke passes the Kotlin class of ActivityAccess and two
 * nulls to the held scope's Z call; typeKey and parameters are accepted but never stored.
 */
package app.listing2;

import app.activity.ActivityAccess;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ActivityAccessProvider extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(ActivityAccess.class), null, null);
    }

    public ActivityAccessProvider(ih0.a scope, Qualifier typeKey, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
