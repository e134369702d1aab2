/*
 * Sign-in API client whose settings map status errors through a StatusExceptionMapper and use the
 * main looper. checkAvailability classifies sign-in service availability once per process as
 * available, fallback or unavailable. It caches that code in a static field shared by all
 * instances.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.dynamite.DynamiteModule;

import api.ApiBase;
import auth.signin.AuthApi;
import availability.ApiAvailability;
import app.cast.session.PlatformVersion;
import errors.StatusExceptionMapper;

public class SignInClient extends ApiBase<GoogleSignInOptions> {
    private static final int STATE_AVAILABLE = 4;
    private static final int STATE_FALLBACK = 3;
    private static final int STATE_UNAVAILABLE = 2;
    private static final int STATE_UNKNOWN = 1;
    /**
     * Starts as STATE_UNKNOWN (1); once checkAvailability sets 2, 3 or 4, the check is not
     * repeated.
     */
    public static int availabilityState = STATE_UNKNOWN;

    public SignInClient(Context context, GoogleSignInOptions signInOptions) {
        super(context, AuthApi.signInApi, signInOptions, createSettings());
    }

    /**
     * Settings pair a fresh StatusExceptionMapper with the main looper.
     */
    private static ApiBase.Settings createSettings() {
        StatusExceptionMapper mapper = new StatusExceptionMapper();
        PlatformVersion.checkNotNull(mapper, "StatusExceptionMapper must not be null.");
        Looper looper = Looper.getMainLooper();
        return new ApiBase.Settings(mapper, null, looper);
    }

    public final synchronized int checkAvailability() {
        if (availabilityState == STATE_UNKNOWN) {
            Context context = this.context;
            ApiAvailability availability = ApiAvailability.lock;
            ApiAvailability instance = ApiAvailability.instance;
            int errorCode = instance.getErrorCode(context, 12451000);

            // Error code 0 gives STATE_AVAILABLE (4). Otherwise STATE_FALLBACK (3) needs both no
            // resolution intent and a nonzero result from DynamiteModule.V for the fallback
            // module. An error that has a resolution intent gives STATE_UNAVAILABLE (2) even when
            // that module exists.
            if (errorCode == 0) {
                availabilityState = STATE_AVAILABLE;
            } else if (instance.getErrorResolutionIntent(context, errorCode, null) == null
                    && DynamiteModule.V(context, "com.google.android.gms.auth.api.fallback") != 0) {
                // No resolution possible, but the fallback module is present
                availabilityState = STATE_FALLBACK;
            } else {
                availabilityState = STATE_UNAVAILABLE;
            }
        }
        return availabilityState;
    }
}
