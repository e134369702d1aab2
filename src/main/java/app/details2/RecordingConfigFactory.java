/*
 * Gives RecordingLoader its ConfigProvider lazily. The scope is stored at construction, and the
 * ConfigProvider lookup happens only when invoke is called.
 */
package app.details2;

import app.cq5.ConfigProvider;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import koinscope.Scope;

public final class RecordingConfigFactory extends Lambda implements Function0 {
    public final Scope scope;

    public RecordingConfigFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        // Looks up by Kotlin class with a null qualifier and no parameters, so the scope's default
        // ConfigProvider definition is returned.
        return scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null);
    }
}
