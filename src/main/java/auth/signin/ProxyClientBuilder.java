/*
 * Builds the proxy client by casting the supplied options to ProxyOptions and forwarding the
 * context, looper, settings and both callbacks unchanged.
 */
package auth.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class ProxyClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
    // Throws ClassCastException if options are anything other than ProxyOptions, the type ProxyApi
    // registers with this builder.
    ProxyOptions proxyOptions = (ProxyOptions) options;
    return new ia.a(context, looper, clientSettings, proxyOptions, connectionCallbacks, onConnectionFailedListener);
  }
}
