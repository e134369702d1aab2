/*
 * Injection provider that builds a new PushRegistrationManager on every get call, reading the
 * Context and backplane settings from their providers at that moment.
 */
package pushregistration;

import android.content.Context;

import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;
import javax.inject.Provider;

public final class PushRegistrationManagerFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<IInternalBackplaneSettings> settingsProvider;

    public PushRegistrationManagerFactory(Provider<Context> contextProvider,
            Provider<IInternalBackplaneSettings> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        // No instance is cached, and because Provider is used as a raw type, get is declared to
        // return Object.
        return new PushRegistrationManager(this.contextProvider.get(), this.settingsProvider.get());
    }
}
