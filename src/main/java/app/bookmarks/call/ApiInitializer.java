/*
 * A no-argument Function0 whose invoke passes x_2.V(BookmarkUrlBuilder.class) and two nulls to the
 * stored scope's Z and returns the result. DeleteBookmarksExecutable builds one from the Koin root
 * scope.
 */
package app.bookmarks.call;

import bookmarks2.BookmarkUrlBuilder;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ApiInitializer extends k implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(BookmarkUrlBuilder.class), null, null);
    }

    public ApiInitializer(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
