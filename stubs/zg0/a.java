// Stands in for Koin's Koin container under its obfuscated name (zg0.a); wraps the koin-core Koin: I is the root scope, V the scope registry. The app's copy koin.scope.KoinScopeManager extends it as a view of the started container.
package zg0;

import org.koin.core.Koin;

public class a {
    public final Koin koin;
    public final ih0.a I;
    public final hh0.b_2 V;

    public a(Koin koin) {
        this.koin = koin;
        if (koin.get_scopeRegistry().get_rootScope() == null) {
            koin.createRootScope();
        }
        this.I = new ih0.a(koin.get_scopeRegistry().getRootScope());
        this.V = new hh0.b_2();
    }

    /** A view of the started container (ah0.a.V().Z): the same Koin, root scope and scope registry. */
    protected a() {
        a started = ah0.a.V().Z;
        this.koin = started.koin;
        this.I = started.I;
        this.V = started.V;
    }

    /** The container's root scope. */
    public org.koin.core.scope.Scope getRootScope() {
        return koin.get_scopeRegistry().getRootScope();
    }

    /** Creates the instances whose definitions ask to be created at start. */
    public void V() {
        koin.createEagerInstances$koin_core();
    }

    /** Creates a scope with this id for the scope definition named by the qualifier. */
    public ih0.a Z(String scopeId, org.koin.core.qualifier.Qualifier qualifier) {
        ih0.a scope = new ih0.a(koin.createScope(scopeId, qualifier, null));
        V.I.put(scope.B, scope);
        return scope;
    }
}
