/*
 * Resolves app.metrics.ConfigProvider from a Koin scope, which is a different type from the
 * app.cq5 one ResolveAuthService returns. RecordingsLoader holds it lazily as mediaGroupService.
 */
package app.dvr;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.metrics.ConfigProvider;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ResolveMediaGroupService extends Lambda<ConfigProvider> implements Function0<ConfigProvider> {
    public final Scope scope;

    /**
     * Only the scope is stored; the qualifier and parameters are ignored, and the lookup passes
     * null for both.
     */
    public ResolveMediaGroupService(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final ConfigProvider invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }
}
