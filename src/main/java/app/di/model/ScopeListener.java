package app.di.model;

import di.instance.InstanceContext;

/**
 * A definition as a scope holds it (Koin's BeanDefinition in its scope role): onCreate runs when a
 * scope takes the definition in, create builds its instance when the root scope makes its
 * instances at start.
 */
public interface ScopeListener {
    void create(InstanceContext context);

    void onCreate();
}
