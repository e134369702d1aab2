/*
 * Zero-argument factory that asks the stored Koin scope for the ContentRepository each time it is
 * invoked; OfflinePlaybackController keeps it behind a Lazy.
 */
package downloads;

import app.data.repository.ContentRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class AssetRepositoryFactory extends Lambda implements Function0 {

    public final Scope scope;

    public AssetRepositoryFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
        // The qualifier and parameters are dropped; super(0) gives the lambda arity zero, matching
        // Function0.
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null);
    }
}
