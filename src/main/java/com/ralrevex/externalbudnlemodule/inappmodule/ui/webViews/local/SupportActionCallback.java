package com.ralrevex.externalbudnlemodule.inappmodule.ui.webViews.local;

import java.io.UnsupportedEncodingException;

/** What the local bundle's pages ask of the screen showing them. */
public interface SupportActionCallback {
    void onUrlLoaded(String url);

    void clearStore();

    void resetTitle(String title);

    void save(String key, String value) throws UnsupportedEncodingException;

    String restore(String key) throws UnsupportedEncodingException;

    void showActivity(String arg);

    void hideActivity();
}
