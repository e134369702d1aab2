package di.inject;

import app.kotlin.internal.k;
import org.koin.core.qualifier.Qualifier;

/**
 * Stores the lookup arguments and repeats the lookup on every invoke instead of doing it once.
 */
public final class DependencyProvider extends k implements qf0.a {
    public final Class clazz;
    public final Qualifier qualifier;
    public final qf0.a parameters;

    public DependencyProvider(Class clazz, Qualifier qualifier, qf0.a parameters) {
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
