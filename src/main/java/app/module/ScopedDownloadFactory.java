/*
 * Wraps whatever ContentRepository the scope supplies in a RecordingListServiceImpl;
 * RegisterScopedDefinitions keys the result by RecordingListService with the Scoped lifetime.
 */
package app.module;

import app.content3.ContentRepository;
import app.recordings.service.RecordingListServiceImpl;

import app.functional2.p_2;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;

/**
 * Serves RecordingListService in the fragment scope, backed by the scope's ContentRepository,
 * which is a SolroLinGenresRepository.
 */
public final class ScopedDownloadFactory extends k implements p_2 {
    public static final ScopedDownloadFactory INSTANCE = new ScopedDownloadFactory();

    public ScopedDownloadFactory() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        ih0.a scope = (ih0.a) obj;
        fh0.a parameters = (fh0.a) obj2;
        j.C(scope, "$this$scoped");
        j.C(parameters, "it");
        // Only the class key is non-null in this lookup; the ContentRepository entry sits in the
        // same scope, registered from ScopedSessionFactory.
        return new RecordingListServiceImpl((ContentRepository) scope.Z(x_2.V(ContentRepository.class), null, null));
    }
}
