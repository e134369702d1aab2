/*
 * Builds the credentials client by casting the generic options to CredentialsOptions and passing
 * every other argument through unchanged.
 */
package auth.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class CredentialsClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
    // The cast throws ClassCastException for any other options type; AuthApi pairs this builder
    // with CredentialsOptions.
    AuthApi.CredentialsOptions credentialsOptions = (AuthApi.CredentialsOptions) options;
    return new ha.n(context, looper, clientSettings, credentialsOptions, connectionCallbacks, onConnectionFailedListener);
  }
}
