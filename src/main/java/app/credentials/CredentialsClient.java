/*
 * Client for the credentials API, built from either an Activity or a Context. Both forms use
 * AuthApi.credentialsApi with the caller's options and a default exception mapper.
 */
package app.credentials;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import apiclient.ApiClient;
import apierrors.DefaultExceptionMapper;
import auth.signin.AuthApi;
import parcelio.ParcelCodec;

public class CredentialsClient extends ApiClient<AuthApi.CredentialsOptions> {
    public CredentialsClient(Activity activity, AuthApi.CredentialsOptions credentialsOptions) {
        super(activity, AuthApi.credentialsApi, credentialsOptions, new DefaultExceptionMapper());
    }

    public CredentialsClient(Context context, AuthApi.CredentialsOptions credentialsOptions) {
        // The Activity form passes the mapper alone. This form instead hands the base class a full
        // Settings object built by createSettings.
        super(context, AuthApi.credentialsApi, credentialsOptions, createSettings());
    }

    // Settings that map failures with the default mapper and deliver on the main looper
    private static ApiClient.Settings createSettings() {
        DefaultExceptionMapper mapper = new DefaultExceptionMapper();
        ParcelCodec.checkNotNull(mapper, "StatusExceptionMapper must not be null.");
        Looper mainLooper = Looper.getMainLooper();
        return new ApiClient.Settings(mapper, null, mainLooper);
    }
}
