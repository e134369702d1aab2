package app.backplane;

import android.content.Context;

/**
 * Each get() builds a new ProviderSettings from what context, name and store return at that call.
 * Nothing is cached.
 */
public final class ProviderSettingsFactory implements ef0.a
{
    public final ef0.a<Context> context;
    public final ef0.a<String> name;
    public final ef0.a<RegistryStore> store;

    public ProviderSettingsFactory(final ef0.a<Context> context, final ef0.a<String> name, final ef0.a<RegistryStore> store) {
        this.context = context;
        this.name = name;
        this.store = store;
    }

    @Override
    public Object get() {
        return new ProviderSettings(this.context.get(), this.name.get(), this.store.get());
    }
}
