package app.episodes;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import text.StringFormatter;

/**
 * Koin lookup for StringFormatter from the given scope. Qualifier and parameters are ignored, and
 * every invoke queries the scope again.
 */
public final class RecordingStoreProvider extends Lambda implements Function0 {

    public final Scope scope;

    public RecordingStoreProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return scope.get(Reflection.getOrCreateKotlinClass(StringFormatter.class), null, null);
    }
}
