/*
 * Builds the ActiveStateSource from a Koin scope when invoked. ProfileAdapter wraps it in a lazy
 * value and reads it in onCreateViewHolder to choose which view takes the profile edit click.
 */
package app.mediabox;

import ui.sheet.ActiveStateSource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class AccountProvider
        extends Lambda
        implements Function0 {

    public final Scope scope;

    /**
     * The qualifier and parameters arguments are not stored, so invoke looks the type up with no
     * qualifier and no parameters.
     */
    public AccountProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {

        return this.scope.get(Reflection.getOrCreateKotlinClass(ActiveStateSource.class), null, null);
    }

}
