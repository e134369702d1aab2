/*
 * Supplier that resolves AccountCapabilities from the captured Koin scope on each invoke and
 * ignores the qualifier and parameters. DvrBoxesTask wraps it in a Lazy, so its trailer check
 * reads the capabilities once.
 */
package app.dvr.boxes;

import app.session5.AccountCapabilities;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class FeatureFlagsLazy extends Lambda implements Function0 {
    public final Scope scope;

    public FeatureFlagsLazy(final Scope scope, final Qualifier qualifier, final Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
    }
}
