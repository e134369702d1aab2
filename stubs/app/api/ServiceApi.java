// Stand-in for Play services' Api types under the names the Cast API client's factory uses: Client is Api.Client,
// Options.Empty the API's no-options value, ClientBuilder the client builder (the q9.a.a_2 stand-in) whose
// createClient builds the client.
package app.api;

import android.content.Context;
import android.os.Looper;

import app.client.ClientSettings;

public final class ServiceApi {
    private ServiceApi() {
    }

    public interface Client extends com.google.android.gms.common.api.Api.Client {
    }

    public interface Options {
        final class Empty implements Options {
        }
    }

    @SuppressWarnings("rawtypes")
    public abstract static class ClientBuilder extends q9.a.a_2 {
        public abstract Client createClient(Context context, Looper looper, ClientSettings clientSettings, Object options,
                ApiConnection.ConnectedCallbacks connectedCallbacks, ApiConnection.FailedListener connectionFailedListener);
    }
}
