/*
 * Returns a fresh ChromeCastDetailsRepository on each invoke. The Koin scope receiver and
 * parameters are never read, so it depends on no other registration.
 */
package definitions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.data.repository.ChromeCastDetailsRepository;

public final class ChromeCastDetailsRepositoryDefinition extends Lambda implements Function2 {
    public static final ChromeCastDetailsRepositoryDefinition INSTANCE = new ChromeCastDetailsRepositoryDefinition();

    public ChromeCastDetailsRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new ChromeCastDetailsRepository();
    }
}
