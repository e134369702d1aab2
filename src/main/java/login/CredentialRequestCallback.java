package login;

import app.credentials.CredentialResult;
import app.functional2.Function1;
import app.login.LoginViewModel;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import functional.Unit;

/**
 * Receives the credential request that LoginFragment starts through the CredentialStore and hands
 * its result to the login view model, as CredentialResultHandler does for a Play services result.
 */
public final class CredentialRequestCallback implements Function1<CredentialResult, Unit> {
    public final LoginViewModel viewModel;

    public CredentialRequestCallback(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Success and cancellation stop waiting for credentials; a resolution request is passed on
     * once through statusData, then cleared.
     */
    @Override
    public Unit invoke(CredentialResult result) {
        Status status = result.getStatus();
        if (status.isSuccess()) {
            viewModel.awaitingCredentials = false;
            viewModel.onCredentialRetrieved(result.getCredential());
        } else if (status.getStatusCode() == CommonStatusCodes.CANCELED) {
            viewModel.awaitingCredentials = false;
        } else if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
            viewModel.statusData.setValue(status);
            viewModel.statusData.postValue(null);
        }
        return Unit.INSTANCE;
    }
}
