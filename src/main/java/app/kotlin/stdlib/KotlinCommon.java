package app.kotlin.stdlib;

import koin.scope.KoinScopeManager;
import kotlin.jvm.functions.Function0;

/** The app's copy of Kotlin and Koin top-level functions. */
public final class KotlinCommon {
    private static KoinScopeManager koinContext;

    private KotlinCommon() {
    }

    /** createFailure: the failed result holding the exception (a Failure of every Result copy). */
    public static Object createFailure(Throwable exception) {
        return nc0.a.d0(exception);
    }

    /** lazy(initializer): computed once, on first use. */
    @SuppressWarnings("unchecked")
    public static <T, L> L lazy(Function0<? extends T> initializer) {
        return (L) nc0.a.k1(initializer);
    }

    /** The app's Koin scope manager, over the running Koin container; made on first use of each container. */
    public static synchronized KoinScopeManager getKoinContext() {
        if (koinContext == null || koinContext.koin != ah0.a.V().Z.koin) {
            koinContext = new KoinScopeManager();
        }
        return koinContext;
    }
}
