/*
 * Has the same shape as ActionServiceProvider but serves RecordingBookingActions. It stores only
 * the scope argument, and invoke passes the LdvrActionController class token, with two null
 * arguments, to that scope's Z method.
 */
package app.dvr.delete3;

import recording2.LdvrActionController;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

// Resolves the action controller from the given scope
public final class BookingActionServiceProvider extends k implements Function0 {
    public final ih0.a $this_inject;

    public BookingActionServiceProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_inject = scope;
    }

    @Override
    public final Object invoke() {
        return this.$this_inject.Z(x_2.V(LdvrActionController.class), null, null);
    }
}
