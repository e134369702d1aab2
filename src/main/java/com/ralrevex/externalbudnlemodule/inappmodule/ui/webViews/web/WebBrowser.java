package com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.web;

/** The flow browser's progress indicator, as pages and web clients drive it. */
public interface WebBrowser {
    void showProgress();

    void hideProgress();
}
