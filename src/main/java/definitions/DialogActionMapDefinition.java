/*
 * Returns a new DialogActionMap on every invoke, with no dependency taken from the Koin scope or
 * parameters.
 */
package definitions;

import app.dialog3.DialogActionMap;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DialogActionMapDefinition extends Lambda implements Function2 {
    public static final DialogActionMapDefinition INSTANCE = new DialogActionMapDefinition();

    public DialogActionMapDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new DialogActionMap();
    }
}
