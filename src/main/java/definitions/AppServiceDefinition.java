/*
 * Constructs a new AppService on each invoke, ignoring both the Koin scope receiver and the
 * parameters.
 */
package definitions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import service.AppService;

public final class AppServiceDefinition extends Lambda implements Function2 {
    public static final AppServiceDefinition INSTANCE = new AppServiceDefinition();

    public AppServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new AppService();
    }
}
