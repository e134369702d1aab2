/*
 * Caches one object. The first get builds it through the inherited create, and later gets return
 * that same object until clear empties the cache. Once the object exists, the context passed to
 * later gets is not used.
 */
package di.instance;

import java.util.Objects;

import app.kotlin.internal.j;

public final class SingleInstanceDefinition<T> extends InstanceFactory<T> {
    public T instance;

    public SingleInstanceDefinition(bh0.a<T> beanDefinition) {
        super(beanDefinition);
        j.S(beanDefinition, "beanDefinition");
    }

    @Override
    public void clear() {
        Objects.requireNonNull(this.beanDefinition);
        // Dropping the cached object makes the next get build a fresh one.
        this.instance = null;
    }

    @Override
    public T get(InstanceContext context) {
        j.S(context, "context");
        // If create returns null the field stays null, the check below throws, and the next get
        // tries create again.
        if (this.instance == null) {
            this.instance = this.create(context);
        }
        Object value = this.instance;
        value = value instanceof Object ? value : null;
        if (value != null) {
            return (T) value;
        }
        throw new IllegalStateException("Single instance created couldn't return value".toString());
    }

    @Override
    public void release(InstanceContext context) {
        j.S(context, "context");
    }
}
