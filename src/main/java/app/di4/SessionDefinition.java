/*
 * Builds OfflineEntitlementChecker with no arguments; FeatureModuleConfig pairs it with
 * OfflineViewingSettings under the Single constant, and SessionManagerDefinition passes that class
 * to scope.Z.
 */
package app.di4;

import app.offline3.OfflineEntitlementChecker;
import kotlin.jvm.functions.Function2;

public final class SessionDefinition extends rf0.Lambda implements Function2 {
    public static final SessionDefinition INSTANCE;

    @Override
    public Object invoke(final Object receiver, final Object args) {
        final ih0.a scope = (ih0.a) receiver;
        final fh0.a it = (fh0.a) args;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(it, "it");
        return new OfflineEntitlementChecker();
    }

    public SessionDefinition() {
        super(2);
    }

    static {
        INSTANCE = new SessionDefinition();
    }
}
