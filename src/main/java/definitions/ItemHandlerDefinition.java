/*
 * Returns a new ItemHandler on every invoke, ignoring the Koin scope receiver and the parameters.
 */
package definitions;

import handler.ItemHandler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ItemHandlerDefinition extends Lambda implements Function2 {
    public static final ItemHandlerDefinition INSTANCE = new ItemHandlerDefinition();

    public ItemHandlerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new ItemHandler();
    }
}
