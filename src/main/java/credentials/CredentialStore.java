package credentials;

import android.app.Activity;

import app.credentials.CredentialResult;
import app.functional2.Function1;
import functional.Unit;

public interface CredentialStore {
    public void requestCredentials(Function1<? super CredentialResult, Unit> status);
    /**
     * resolutionRequest is the request code used when saving needs user resolution.
     */
    public void saveCredential(Activity activity, int resolutionRequest, String name, String password, Function1<? super Boolean, Unit> callback);
    public boolean hasSavedCredential();
    /**
     * Keeps the pair for a later deleteCredential.
     */
    public void storeCredential(String name, String password);
    public void deleteCredential(Activity activity, Function1<? super Boolean, Unit> callback);
}
