/*
 * Returns a new IconResources on every invoke, ignoring the Koin scope receiver and the
 * parameters.
 */
package definitions;

import app.icons.IconResources;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class IconResourcesDefinition extends Lambda implements Function2 {
    public static final IconResourcesDefinition INSTANCE = new IconResourcesDefinition();

    public IconResourcesDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new IconResources();
    }
}
