// Stands in for Koin's Scope under its obfuscated name (ih0.a); hands every call on to the koin-core Scope it wraps; it is the app's koinscope.Scope.
package ih0;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public class a implements koinscope.Scope {
    public final Scope scope;
    /** The scope id. */
    public final String B;

    public a(Scope scope) {
        this.scope = scope;
        this.B = scope.getId();
    }

    /** Resolves an instance of the class in this scope (Scope.get). */
    @Override
    public <T> T Z(KClass<?> clazz, org.koin.core.qualifier.Qualifier qualifier, Function0<?> parameters) {
        return get(clazz, qualifier, parameters);
    }

    public <T> T Z(wf0.c_2<?> clazz, org.koin.core.qualifier.Qualifier qualifier, Function0<?> parameters) {
        return Z(clazz.kClass, qualifier, parameters);
    }

    /** Resolves an instance of the class in this scope (Scope.get). */
    @Override
    public <T> T get(KClass<?> clazz, org.koin.core.qualifier.Qualifier qualifier, Function0<?> parameters) {
        return scope.get(clazz, qualifier, parameters == null ? null : koinParameters(parameters));
    }

    /** The scope with this id (Scope.getScope). */
    public a B(String scopeId) {
        return new a(scope.getScope(scopeId));
    }

    @Override
    public a getScope(String scopeId) {
        return B(scopeId);
    }

    /** Closes the scope. */
    public void V() {
        scope.close();
    }

    /** Turns a provider of the app's parameters into one koin-core understands. */
    public static Function0<DefinitionParameters> koinParameters(final Function0<?> parameters) {
        return new Function0<DefinitionParameters>() {
            @Override
            public DefinitionParameters invoke() {
                Object value = parameters.invoke();
                return value instanceof fh0.a ? ((fh0.a) value).parameters : (DefinitionParameters) value;
            }
        };
    }

    @Override
    public String toString() {
        return scope.toString();
    }
}
