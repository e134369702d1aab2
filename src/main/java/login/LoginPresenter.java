/*
 * Contract for a login screen's presenter, which is tied to a FragmentActivity through initialize,
 * attachCallback and release, and which drives a LoginView. It exposes screen state as LiveData
 * streams and hands login results to a LoginCallback bound with bindResultListener.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.lifecycle.LiveData;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.model.creadential.Credentials;

import login.LoginResult;

public interface LoginPresenter {

    void initialize(FragmentActivity activity, LoginView loginView);

    void release(FragmentActivity activity);

    void onViewClick(View view);

    void showInfoPopup(Context context, View anchor);

    void onSkipClick(View view);

    void attachCallback(FragmentActivity activity);

    void attachView(LoginView view);

    LiveData<String> getErrorMessage();

    /**
     * A Void payload can only be null, so observers of these streams react to the emission itself.
     */
    LiveData<Void> getLoginSuccessEvent();

    LiveData<LoginResult> getCredentialsEvent();

    LiveData<Void> getCloseEvent();

    LiveData<Boolean> getButtonEnabledState();

    LiveData<Boolean> getProgressState();

    void setupLoginButton(FragmentActivity activity, View facebookButton, LoginView loginView);

    void bindResultListener(FragmentActivity activity, LoginCallback callback);

    LoginCallback getResultListener();

    void startAutoFill(LoginView loginView);

    void performLogin(Activity activity, LoginView loginView, String otp);

    void handleLoginResult(FragmentActivity activity, LoginView view, LoginResult result);

    /**
     * Returns a Runnable rather than acting, so the caller decides when it runs.
     */
    Runnable createLoginAction(Activity activity, Credentials credentials);

    Runnable createOptInAction(Activity activity);
}
