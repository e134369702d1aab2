/*
 * Zero-argument function that resolves the ContentRepository by class from the Koin scope supplied
 * when it is created.
 */
package app.widget.continuewatching;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.data.repository.ContentRepository;

public final class ListingsProvider extends Lambda<ContentRepository> implements Function0<ContentRepository> {
    public final Scope scope;

    /**
     * Only the scope survives construction; qualifier and parameters are ignored, so each invoke
     * looks up with null for both.
     */
    public ListingsProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final ContentRepository invoke() {
        return (ContentRepository) scope.get(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null);
    }
}
