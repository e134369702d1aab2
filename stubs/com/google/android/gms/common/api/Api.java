// Stand-in for Google Play services (com.google.android.gms.common.api.Api): names an API by its client builder and
// client key.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

public final class Api<O extends Api.ApiOptions> {
    private final String name;
    private final AbstractClientBuilder<?, O> clientBuilder;
    private final ClientKey<?> clientKey;

    public <C extends Client> Api(String name, AbstractClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        if (clientBuilder == null) {
            throw new NullPointerException("Cannot construct an Api with a null ClientBuilder");
        }
        if (clientKey == null) {
            throw new NullPointerException("Cannot construct an Api with a null ClientKey");
        }
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public String getName() {
        return name;
    }

    public AbstractClientBuilder<?, O> getClientBuilder() {
        return clientBuilder;
    }

    public ClientKey<?> getClientKey() {
        return clientKey;
    }

    public interface ApiOptions {
        interface NotRequiredOptions extends ApiOptions {
        }

        interface HasOptions extends ApiOptions {
        }

        interface Optional extends HasOptions, NotRequiredOptions {
        }

        final class NoOptions implements NotRequiredOptions {
            private NoOptions() {
            }
        }

        NoOptions NO_OPTIONS = new NoOptions();
    }

    public interface AnyClient {
    }

    public interface Client extends AnyClient {
        void disconnect();

        boolean isConnected();
    }

    public static class AnyClientKey<C extends AnyClient> {
    }

    public static final class ClientKey<C extends Client> extends AnyClientKey<C> {
    }

    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public abstract T buildClient(Context context, Looper looper, ClientSettings clientSettings, O options,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener);
    }
}
