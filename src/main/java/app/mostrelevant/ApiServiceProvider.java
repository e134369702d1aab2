package app.mostrelevant;

import app.picker3.MessageFormatter;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

// Resolves the formatter from the given scope when the lazy value is first read.
public final class ApiServiceProvider extends rf0.Lambda implements Function0 {

    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(MessageFormatter.class), (Qualifier) null, (Function0) null);
    }

    /**
     * qualifier and parameters are not kept; the lookup always passes null for both.
     */
    public ApiServiceProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
