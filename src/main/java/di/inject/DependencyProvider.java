/*
 * Wraps a class, an optional qualifier and an optional parameter supplier as a no-argument
 * function. Each invoke() passes the three stored values to DependencyResolver.resolve, so the
 * lookup happens when invoked and not when constructed.
 */
package di.inject;

import app.kotlin.internal.k;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class DependencyProvider extends k implements Function0 {
    public final Class clazz;
    public final Qualifier qualifier;
    public final Function0 parameters;

    public DependencyProvider(Class clazz, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.clazz = clazz;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        return DependencyResolver.resolve(clazz, qualifier, parameters);
    }
}
