/*
 * Passes a status-only reply to the ResultCallback given at construction; a credential reply goes
 * to the inherited handler, which throws.
 */
package credentials2;

import com.google.android.gms.common.api.Status;

import operations.ResultCallback;

public final class StatusCallbacks extends CredentialsCallbackAdapter {
    public ResultCallback<Status> callback;

    public StatusCallbacks(ResultCallback<Status> callback) {
        this.callback = callback;
    }

    @Override
    public final void onStatus(Status status) {
        callback.setResult(status);
    }
}
