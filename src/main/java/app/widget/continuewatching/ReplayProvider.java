package app.widget.continuewatching;

import config.ReplayConfig;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Lazy initializer. It resolves ReplayConfig from the stored scope. The qualifier and parameters
 * arguments are ignored, and each lookup uses neither.
 */
public final class ReplayProvider extends Lambda implements Function0<ReplayConfig> {
    public final Scope scope;

    public ReplayProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final ReplayConfig invoke() {
        return (ReplayConfig) scope.get(Reflection.getOrCreateKotlinClass(ReplayConfig.class), null, null);
    }
}
