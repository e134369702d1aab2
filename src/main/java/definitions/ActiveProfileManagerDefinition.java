/*
 * Returns a new ActiveProfileManager on every invoke, reading nothing from the receiving Koin
 * scope or the parameters.
 */
package definitions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.profiles.ActiveProfileManager;

public final class ActiveProfileManagerDefinition extends Lambda implements Function2 {
    public static final ActiveProfileManagerDefinition INSTANCE = new ActiveProfileManagerDefinition();

    public ActiveProfileManagerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new ActiveProfileManager();
    }
}
