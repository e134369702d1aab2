/*
 * Zero-argument function that yields a DvrDeleteSource: it passes the DvrDeleteSource class
 * reference to the stored scope's Z call and casts the result. RecordingGroupViewModel wraps it in
 * a Lazy through AppUtils.lazyValue.
 */
package app.myvideos.recordings;

import org.koin.core.qualifier.Qualifier;
import app.di.scope.Scope;
import app.functional2.Function0;
import app.kotlin.internal.Lambda;
import app.kotlin.internal.Reflection;
import app.dvr.delete2.DvrDeleteSource;

public final class BoxLoaderProvider extends Lambda<DvrDeleteSource> implements Function0<DvrDeleteSource> {
    public final Scope scope;

    public BoxLoaderProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final DvrDeleteSource invoke() {
        return (DvrDeleteSource) this.scope.Z(Reflection.V(DvrDeleteSource.class), null, null);
    }
}
