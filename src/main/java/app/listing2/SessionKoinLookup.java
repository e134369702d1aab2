/*
 * Resolves an AccountCapabilities from the Koin scope given at construction, passing null for the
 * qualifier and the parameters. TitleCardDetailsTask wraps it in AppUtils.lazyValue for
 * sessionRepository$delegate.
 */
package app.listing2;

import app.session5.AccountCapabilities;
import koin.scope.Qualifier;
import koin.scope.Scope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SessionKoinLookup extends Lambda implements Function0 {
    public final Scope $fallbackScope;

    public SessionKoinLookup(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$fallbackScope = scope;
    }

    @Override
    public final Object invoke() {
        return this.$fallbackScope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
    }
}
