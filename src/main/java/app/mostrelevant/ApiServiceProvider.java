package app.mostrelevant;

import app.picker3.MessageFormatter;
import kotlin.jvm.functions.Function0;

// Resolves the formatter from the given scope when the lazy value is first read.
public final class ApiServiceProvider extends rf0.k implements Function0 {

    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.x_2.V(MessageFormatter.class), (gh0.a) null, (Function0) null);
    }

    /**
     * qualifier and parameters are not kept; the lookup always passes null for both.
     */
    public ApiServiceProvider(ih0.a scope, gh0.a qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
