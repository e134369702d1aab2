/*
 * Function0 that MetadataManager wraps in a Lazy. Each invoke passes the StringCatalog Kotlin
 * class and two nulls to the stored scope's method and returns the result.
 */
package app.ui.spacing;

import app.metrics.StringCatalog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class MetadataManagerProvider extends Lambda implements Function0 {
    public final ih0.a $scope;

    public MetadataManagerProvider(ih0.a koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.$scope.Z(Reflection.getOrCreateKotlinClass(StringCatalog.class), null, null);
    }
}
