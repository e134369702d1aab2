/*
 * A Koin-backed factory for the sort dialog's string catalog. Each invoke asks the stored scope
 * for the instance registered under the StringCatalog class, with no qualifier and no parameters,
 * and casts the result.
 */
package app.recording.sort;

import app.types.TypeKey;
import app.di.scope.KoinScope;
import app.metrics.StringCatalog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class RecordingSortDialogAccountProvider extends Lambda<StringCatalog> implements Function0<StringCatalog> {
    public final KoinScope scope;

    public RecordingSortDialogAccountProvider(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final StringCatalog invoke() {
        return (StringCatalog) this.scope.get(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
    }
}
