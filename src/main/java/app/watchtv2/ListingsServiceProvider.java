package app.watchtv2;

import app.data.repository.ContentRepository;
import app.di.scope.KoinScope;
import app.types.TypeKey;

/**
 * Resolves ContentRepository from the given scope. The typeKey and function0 arguments are
 * ignored.
 */
public final class ListingsServiceProvider extends rf0.Lambda implements qf0.a {
    public final KoinScope scope;

    public ListingsServiceProvider(KoinScope scope, TypeKey typeKey, qf0.a function0) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(rf0.Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null);
    }
}
