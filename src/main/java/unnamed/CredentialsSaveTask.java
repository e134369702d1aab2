package unnamed;

import android.content.Context;

import com.ralrevex.orionandroid.model.creadential.Credentials;
import com.ralrevex.orionandroid.network.login.ICredentialManager;

/** Stores the credentials a form login succeeded with as the device account (off the main thread). */
public final class CredentialsSaveTask implements Runnable {

    private final Context context;
    private final Credentials credentials;

    public CredentialsSaveTask(Context context, Credentials credentials) {
        this.context = context;
        this.credentials = credentials;
    }

    @Override
    public void run() {
        ICredentialManager.Impl.get().saveAccount(context, credentials);
    }
}
