/*
 * Two-argument function that casts its scope and parameter arguments and returns a new
 * SearchRepositoryImpl on every call. ScopedDefinitionRegistrar uses it for the scoped
 * SearchRepository.
 */
package app.koin;

import app.search.data.SearchRepositoryImpl;

import app.functional2.p_2;

import app.kotlin.internal.j;
import app.kotlin.internal.k;

public final class ScopedServiceFactory extends k implements p_2 {
    public static final ScopedServiceFactory INSTANCE = new ScopedServiceFactory();

    public ScopedServiceFactory() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        ih0.a scopedInstance = (ih0.a) obj;
        fh0.a it = (fh0.a) obj2;
        j.C(scopedInstance, "$this$scoped");
        j.C(it, "it");
        return new SearchRepositoryImpl();
    }
}
