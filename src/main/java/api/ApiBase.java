package api;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import errors.StatusExceptionMapper;

/**
 * The app's base of a Play services API client (GoogleApi): the application context, the API with
 * its options, and the settings its calls run with.
 */
public class ApiBase<O extends Api.ApiOptions> {
    public final Context context;
    public final Api<O> api;
    public final O options;
    public final Settings settings;

    public ApiBase(Context context, Api<O> api, O options, Settings settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    /** The mapper of failed results, the account (may be null) and the looper results come on. */
    public static final class Settings {
        public final StatusExceptionMapper mapper;
        public final Account account;
        public final Looper looper;

        public Settings(StatusExceptionMapper mapper, Account account, Looper looper) {
            this.mapper = mapper;
            this.account = account;
            this.looper = looper;
        }
    }
}
