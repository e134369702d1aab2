/*
 * A javax.inject provider that builds a new ProviderSettings on each get() call, using whatever
 * context, name and RegistryStore its three injected providers supply at that moment.
 */
package app.backplane;

import android.content.Context;
import javax.inject.Provider;

public final class ProviderSettingsFactory implements Provider
{
    public final Provider<Context> context;
    public final Provider<String> name;
    public final Provider<RegistryStore> store;

    public ProviderSettingsFactory(final Provider<Context> context, final Provider<String> name, final Provider<RegistryStore> store) {
        this.context = context;
        this.name = name;
        this.store = store;
    }

    @Override
    public Object get() {
        return new ProviderSettings(this.context.get(), this.name.get(), this.store.get());
    }
}
