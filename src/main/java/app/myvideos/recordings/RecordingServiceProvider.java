/*
 * Zero-argument function that yields a ContentRepository: it passes the ContentRepository class
 * reference to the stored scope's Z call and casts the result. RecordingGroupViewModel reads it
 * through getRecordingService.
 */
package app.myvideos.recordings;

import app.data.repository.ContentRepository;
import org.koin.core.qualifier.Qualifier;
import app.di.scope.Scope;
import app.functional2.Function0;
import app.kotlin.internal.Lambda;
import app.kotlin.internal.Reflection;

public final class RecordingServiceProvider extends Lambda<ContentRepository> implements Function0<ContentRepository> {
    public final Scope scope;

    public RecordingServiceProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }

    @Override
    public final ContentRepository invoke() {
        return (ContentRepository) this.scope.Z(Reflection.V(ContentRepository.class), null, null);
    }
}
