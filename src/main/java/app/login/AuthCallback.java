/*
 * Handles an authorization result for the login screen. On success it refreshes the session cache
 * from the returned details and then passes them to the given listener. On failure it hands the
 * request, the error and the retry callback to the presenter's detailed error handler.
 */
package app.login;

import app.session2.AuthResultCallback;

import callbacks2.ResultListener;

import com.ralrevex.orionandroid.model.authorization.AuthorizationDetails;

import by.eltafen.android.xcore.source.DataSourceRequest;


public class AuthCallback implements AuthResultCallback.AuthListener {
    public final LoginPresenter viewModel;
    public final ResultListener listener;
    public final androidx.fragment.app.FragmentActivity callback;

    public AuthCallback(LoginPresenter loginPresenter, ResultListener listener, androidx.fragment.app.FragmentActivity callback) {
        this.viewModel = loginPresenter;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onAuthorized(AuthorizationDetails result) {
        // The cache is updated before the listener runs, so the listener already sees the new
        // session.
        this.viewModel.sessionHolder.getCache().updateFromDetails(result);
        this.listener.onResult(result);
    }

    @Override
    public void onAuthorizationFailed(DataSourceRequest dataSourceRequest, Exception e, AuthResultCallback authResultCallback) {
        // The activity is cast to HostActivity, so the one passed in must be one or a
        // ClassCastException follows.
        this.viewModel.deviceInfo.handleDetailed(dataSourceRequest, e, (app.fragment.ops.HostActivity) this.callback, true, authResultCallback, "Login", true);
    }
}
