/*
 * Resolves the StringFormatter from a Koin scope when invoked. RecordingsLoader holds it lazily as
 * adultFilterService, and RecordingRowMapper passes it to each Recording2.
 */
package app.dvr;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import text.StringFormatter;

public final class ResolveAdultFilterService extends Lambda<StringFormatter> implements Function0<StringFormatter> {
    public final Scope scope;

    /**
     * Only the scope is kept; the qualifier and parameters are ignored, and the lookup passes null
     * for both.
     */
    public ResolveAdultFilterService(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final StringFormatter invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(StringFormatter.class), null, null);
    }
}
