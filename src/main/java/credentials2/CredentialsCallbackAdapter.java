/*
 * Base for callbacks that expect only status replies: a credential reply throws
 * UnsupportedOperationException. StatusCallbacks keeps that behaviour, while RequestCallbacks
 * overrides it.
 */
package credentials2;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

/**
 * Callbacks base that rejects credential results.
 */
public abstract class CredentialsCallbackAdapter extends CredentialsCallbacksStub {
    @Override
    public void onCredentialResult(Status status, Credential credential) {
        throw new UnsupportedOperationException();
    }
}
