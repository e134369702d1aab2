/*
 * Kotlin Function0 that fetches ContentRepository from the captured Koin scope each time it is
 * invoked; ChapterMarkerLoader passes it to LazyKt.lazy, so the lookup runs once, on first access.
 */
package app.companion;

import app.data.repository.ContentRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class KoinLazyResolver extends Lambda<ContentRepository> implements Function0<ContentRepository> {

    public final Scope scope;

    public KoinLazyResolver(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
	public final ContentRepository invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null);
    }
}
