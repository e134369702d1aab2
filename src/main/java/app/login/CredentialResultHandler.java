/*
 * Applies the outcome of a saved-credential request to the login view model. Success hands the
 * credential over and cancellation just stops the wait. A result that needs a resolution is
 * published through statusData so an observer can start it. Any other status changes nothing, and
 * awaitingCredentials keeps its value.
 */
package app.login;

import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.api.CommonStatusCodes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CredentialResultHandler extends Lambda<Unit> implements Function1<CredentialRequestResult, Unit> {
    public final LoginViewModel viewModel;

    public CredentialResultHandler(LoginViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(CredentialRequestResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (result.getStatus().isSuccess()) {
            viewModel.awaitingCredentials = false;
            viewModel.onCredentialRetrieved(result.getCredential());
        } else if (result.getStatus().getStatusCode() == CommonStatusCodes.CANCELED) {
            viewModel.awaitingCredentials = false;
        } else if (result.getStatus().getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
            // setValue delivers the status to active observers at once, and the later null post
            // leaves no stale status stored.
            viewModel.statusData.setValue(result.getStatus());
            viewModel.statusData.postValue(null);
        }
        return Unit.INSTANCE;
    }
}
