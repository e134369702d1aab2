/*
 * Authorization listener that only refreshes the presenter's session cache on success, with the
 * same cache step as AuthCallback.
 */
package app.login;

import app.session2.AuthResultCallback;

import com.ralrevex.orionandroid.model.authorization.AuthorizationDetails;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class AuthCallbackSimple implements AuthResultCallback.AuthListener {
    public final LoginPresenter viewModel;

    public AuthCallbackSimple(LoginPresenter loginPresenter) {
        this.viewModel = loginPresenter;
    }

    /**
     * Failures are ignored, so the caller gets no signal at all when authorization fails.
     */
    @Override
    public void onAuthorizationFailed(DataSourceRequest dataSourceRequest, Exception e, AuthResultCallback authResultCallback) {
    }

    @Override
    public void onAuthorized(AuthorizationDetails result) {
        this.viewModel.sessionHolder.getCache().updateFromDetails(result);
    }
}
