package analytics2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.feature.check.Callback2;

/**
 * Looks up Callback2 in the captured scope by type alone. The qualifier and parameters
 * arguments are not kept.
 */
public final class TrackerProviderInitializer extends Lambda implements Function0 {
    public final Scope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(Callback2.class), null, null);
    }

    public TrackerProviderInitializer(Scope $receiver, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = $receiver;
    }
}
