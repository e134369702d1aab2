package di.instance;

import org.koin.core.parameter.DefinitionParameters;

/**
 * Gives the instances of a bean definition; each kind (factory, single) keeps them its own way.
 */
public abstract class InstanceFactory<T> {
    public final bh0.a<T> beanDefinition;

    public InstanceFactory(bh0.a<T> beanDefinition) {
        this.beanDefinition = beanDefinition;
    }

    public abstract T get(InstanceContext context);

    public abstract void release(InstanceContext context);

    public abstract void clear();

    /**
     * Builds a new instance with the definition's function, from the context's scope and its
     * resolved parameters.
     */
    @SuppressWarnings("unchecked")
    public T create(InstanceContext context) {
        fh0.a parameters = new fh0.a(new DefinitionParameters(context.resolvedParameters.values));
        return (T) beanDefinition.definition.invoke(context.parameters, parameters);
    }
}
