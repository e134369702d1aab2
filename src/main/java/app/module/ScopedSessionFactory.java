package app.module;

import com.ralrevex.orionandroid.solroLinGrid.domain.repository.genre.SolroLinGenresRepository;

import app.functional2.p_2;

import app.kotlin.internal.j;
import app.kotlin.internal.k;

/**
 * Serves ContentRepository in the fragment scope with a SolroLinGenresRepository that needs no
 * dependencies. RecordingListServiceImpl is built on it.
 */
public final class ScopedSessionFactory extends k implements p_2 {
    public static final ScopedSessionFactory INSTANCE = new ScopedSessionFactory();

    public ScopedSessionFactory() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        ih0.a scope = (ih0.a) obj;
        fh0.a parameters = (fh0.a) obj2;
        j.C(scope, "$this$scoped");
        j.C(parameters, "it");
        return new SolroLinGenresRepository();
    }
}
