/*
 * Gives out a new object on every get by calling the inherited create with the supplied context.
 * Nothing is cached between calls, so clear and release keep and drop no state of their own.
 */
package di.instance;

import java.util.Objects;

import app.kotlin.internal.j;

public final class FactoryDefinition<T> extends InstanceFactory<T> {
    public FactoryDefinition(bh0.a<T> beanDefinition) {
        super(beanDefinition);
        j.S(beanDefinition, "beanDefinition");
    }

    @Override
    public void clear() {
        Objects.requireNonNull(this.beanDefinition);
    }

    @Override
    public T get(InstanceContext context) {
        j.S(context, "context");
        return this.create(context);
    }

    @Override
    public void release(InstanceContext context) {
        j.S(context, "context");
    }
}
