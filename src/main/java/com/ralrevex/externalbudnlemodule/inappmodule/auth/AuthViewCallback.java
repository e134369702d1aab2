package com.ralrevex.externalbudnlemodule.inappmodule.auth;

import com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web.WebBrowserLifecycle;

public interface AuthViewCallback<T> {
    void onSuccess(T response);

    void onErrorReceived(int errorCode, CharSequence description, WebBrowserLifecycle lifecycle);
}
