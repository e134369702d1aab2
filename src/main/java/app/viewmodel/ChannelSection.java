package app.viewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The lifecycle of an owner (androidx.lifecycle.LifecycleRegistry); deliver moves it by the event
 * of the same name.
 */
public final class ChannelSection {
    public final LifecycleRegistry registry;

    public ChannelSection(ContentLocatorSqlType owner) {
        this.registry = new LifecycleRegistry(owner);
    }

    public void deliver(ComponentLifecycle.Callback callback) {
        registry.handleLifecycleEvent(Lifecycle.Event.valueOf(callback.name()));
    }
}
