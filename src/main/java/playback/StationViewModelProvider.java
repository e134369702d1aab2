/*
 * A Function0 that, when invoked, looks up the ContentRepository in its Koin scope by Kotlin
 * class, with no qualifier or parameters; LinearPlayerPresenter exposes it through
 * getViewModelFactory.
 */
package playback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.types.TypeKey;
import app.di.scope.KoinScope;
import app.data.repository.ContentRepository;

public final class StationViewModelProvider extends Lambda implements Function0 {
    public final KoinScope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null);
    }

    /**
     * Only the scope is stored; the type key and function arguments are ignored.
     */
    public StationViewModelProvider(KoinScope koinScope, TypeKey typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }
}
