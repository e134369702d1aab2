/*
 * Builds the sign-in client: the options object is cast to GoogleSignInOptions and passed, with
 * every other argument, straight to the client constructor.
 */
package auth.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class SignInClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
    // A mismatched options type fails here with ClassCastException; AuthApi pairs this builder
    // with GoogleSignInOptions, so callers must supply that type.
    GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
    return new e9.h(context, looper, clientSettings, signInOptions, connectionCallbacks, onConnectionFailedListener);
  }
}
