/*
 * Zero-argument factory that returns the SavedContentSource from the stored Koin scope on each
 * invoke; the view model's storage-status Lazy uses it.
 */
package downloads;

import app.saved.SavedContentSource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class StatusManagerFactory extends Lambda implements Function0 {

    public final Scope scope;

    public StatusManagerFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
        // The qualifier and parameters are ignored; invoke passes null for both.
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(SavedContentSource.class), null, null);
    }
}
