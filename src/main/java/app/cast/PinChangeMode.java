package app.cast;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import app.api.ApiConnection;
import app.api.ServiceApi;
import app.client.BoundServiceClient;
import app.client.ClientSettings;

/**
 * The Cast API's client, bound to the Cast service of Play services (an AdvancedRecordingDetailsState
 * proxy once bound). Binding needs the Play services host, which this device lacks, so the client
 * stays unconnected and getService() fails as an unconnected GmsClient's does.
 */
public final class PinChangeMode extends BoundServiceClient implements ServiceApi.Client {
    private final Context context;

    public PinChangeMode(Context context, Looper looper, ClientSettings clientSettings,
            ApiConnection.ConnectedCallbacks connectedCallbacks, ApiConnection.FailedListener connectionFailedListener) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public IInterface getService() {
        throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
    }

    @Override
    public void disconnect() {
    }

    @Override
    public boolean isConnected() {
        return false;
    }
}
