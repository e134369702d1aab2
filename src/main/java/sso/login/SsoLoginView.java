/*
 * Callbacks that SsoLoginPresenter uses to drive the login screen: error display, web view setup,
 * content display and URL loading.
 */
package sso.login;

import app.presenter.PresenterView;

import com.ralrevex.orionandroid.ui.startup.ssologin.SsoLoginWebView;

public interface SsoLoginView extends PresenterView {
    void onUrlLoaded(String url);

    void showError();

    void showWebContent();

    void showWebView(SsoLoginWebView.SsoLoginParam param);
}
