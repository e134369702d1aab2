/*
 * Builds a PinChangeMode client from the context, looper, client settings and both connection
 * callbacks. The options argument must be a ServiceApi.Options.Empty, because the cast throws
 * ClassCastException otherwise.
 */
package app.cast;

import android.content.Context;
import android.os.Looper;

import app.api.ApiConnection;
import app.api.ServiceApi;
import app.client.ClientSettings;

public final class CastClientFactory extends ServiceApi.ClientBuilder {
    @Override
    public final ServiceApi.Client createClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ApiConnection.ConnectedCallbacks connectedCallbacks, ApiConnection.FailedListener connectionFailedListener) {
        ServiceApi.Options.Empty apiOptions = (ServiceApi.Options.Empty) options;
        return new PinChangeMode(context, looper, clientSettings, connectedCallbacks, connectionFailedListener);
    }
}
