package pushregistration;

import android.content.Context;

import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;

/**
 * Provider that builds a new PushRegistrationManager on every get(), fetching the context and
 * settings from their providers each time.
 */
public final class PushRegistrationManagerFactory implements ef0.a {
    public final ef0.a<Context> contextProvider;
    public final ef0.a<IInternalBackplaneSettings> settingsProvider;

    public PushRegistrationManagerFactory(ef0.a<Context> contextProvider,
            ef0.a<IInternalBackplaneSettings> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        return new PushRegistrationManager(this.contextProvider.get(), this.settingsProvider.get());
    }
}
