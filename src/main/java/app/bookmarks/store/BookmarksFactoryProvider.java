package app.bookmarks.store;

import itemrepository.CastEventSource;
import kotlin.jvm.functions.Function0;

public final class BookmarksFactoryProvider extends rf0.k implements Function0 {
    public final ih0.a scope;

    public BookmarksFactoryProvider(ih0.a scope, gh0.a qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        // Resolves CastEventSource from the stored scope. The qualifier and parameters are not
        // kept.
        return scope.Z(rf0.x_2.V(CastEventSource.class), null, null);
    }
}
