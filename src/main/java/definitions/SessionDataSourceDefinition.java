/*
 * Returns a new SessionDataSource on every invoke, ignoring the Koin scope receiver and the
 * parameters.
 */
package definitions;

import auth.SessionDataSource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SessionDataSourceDefinition extends Lambda implements Function2 {
    public static final SessionDataSourceDefinition INSTANCE = new SessionDataSourceDefinition();

    public SessionDataSourceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new SessionDataSource();
    }
}
