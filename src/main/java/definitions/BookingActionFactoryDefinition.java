/*
 * Builds a BookingActionFactory around a RemoteBoxService resolved from the receiving Koin scope,
 * ignoring the parameters argument.
 */
package definitions;

import app.dvr.box.BookingActionFactory;
import app.box.RemoteBoxService;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class BookingActionFactoryDefinition extends Lambda implements Function2 {
    public static final BookingActionFactoryDefinition INSTANCE = new BookingActionFactoryDefinition();

    public BookingActionFactoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        // The service is looked up by type with no qualifier, so Koin throws if none is
        // registered.
        return new BookingActionFactory((RemoteBoxService) $this$factory.get(Reflection.getOrCreateKotlinClass(RemoteBoxService.class), null, null));
    }
}
