package app.di.scope;

import java.util.HashSet;

import app.types.TypeKey;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import org.koin.core.Koin;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * The app's copy of Koin's scope. Lookups go to the running Koin container: the root copy to its
 * root scope, any other to the container's scope of the same id, or the root scope when there is
 * none. The scope manager and definition are kept as the app's scope manager sets them.
 */
public class KoinScope extends app.di.scope.Scope {
    public final String id;
    public final boolean isRoot;
    public final Object scopeManager;
    public final zg0.a globalContext;
    public final Registry registry = new Registry();
    public Object definition;

    public KoinScope(String id, boolean isRoot, Object scopeManager) {
        super(containerScope(id, isRoot));
        this.id = id;
        this.isRoot = isRoot;
        this.scopeManager = scopeManager;
        this.globalContext = ah0.a.V().Z;
    }

    private static Scope containerScope(String id, boolean isRoot) {
        Koin koin = ah0.a.V().Z.koin;
        Scope scope = isRoot ? null : koin.getScopeOrNull(id);
        return scope != null ? scope : koin.get_scopeRegistry().getRootScope();
    }

    public <T> T resolve(KClass<?> clazz, Qualifier qualifier, Function0<?> parameters) {
        return get(clazz, qualifier, parameters);
    }

    public <T> T resolveInstance(TypeKey qualifier, KClass<?> clazz, Function0<?> parameters) {
        return get(clazz, qualifier instanceof Qualifier ? (Qualifier) qualifier : null, parameters);
    }

    /** Closes the container scope this copy stands for; the root scope stays open. */
    public void close() {
        if (!isRoot && !scope.get_scopeDefinition().isRoot()) {
            scope.close();
        }
    }

    /** The listeners of the definitions this scope holds. */
    public static final class Registry {
        public final HashSet definitionSet = new HashSet();

        public void register(Object listener) {
            definitionSet.add(listener);
        }
    }
}
