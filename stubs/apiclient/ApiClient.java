// Stand-in for Play services' GoogleApi (com.google.android.gms.common.api.GoogleApi) under the name the app's
// credentials client uses: one API's client built on this device; apiClient runs its calls.
package apiclient;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import apierrors.DefaultExceptionMapper;

import com.google.android.gms.common.api.Api;

public class ApiClient<O extends Api.ApiOptions> {
    public final app.status.ApiClient apiClient;

    public ApiClient(Activity activity, Api<O> api, O options, DefaultExceptionMapper mapper) {
        this(activity, api, options, new Settings(mapper, null, activity.getMainLooper()));
    }

    public ApiClient(Context context, Api<O> api, O options, Settings settings) {
        apiClient = new app.status.ApiClient(api.getClientBuilder().buildClient(context, settings.looper, null, options, null, null));
    }

    public static final class Settings {
        public final Looper looper;

        public Settings(DefaultExceptionMapper mapper, Account account, Looper looper) {
            this.looper = looper;
        }
    }
}
