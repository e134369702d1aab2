/*
 * Function0 that, each time it is invoked, asks the stored scope for a MessageFormatter.
 * ShowPageAvailableRequest uses it to obtain its formatter.
 */
package app.showpage;

import app.picker3.MessageFormatter;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ShowPageServiceLazy extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        // Looks up MessageFormatter by its class with a null qualifier and null parameters.
        return this.scope.Z(x_2.V(MessageFormatter.class), null, null);
    }

    public ShowPageServiceLazy(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        // Passes 0 to the superclass, matching invoke taking no arguments.
        super(0);
        this.scope = scope;
    }
}
