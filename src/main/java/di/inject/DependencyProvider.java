package di.inject;

import app.kotlin.internal.k;

/**
 * Stores the lookup arguments and repeats the lookup on every invoke instead of doing it once.
 */
public final class DependencyProvider extends k implements qf0.a {
    public final Class clazz;
    public final gh0.a qualifier;
    public final qf0.a parameters;

    public DependencyProvider(Class clazz, gh0.a qualifier, qf0.a parameters) {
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
