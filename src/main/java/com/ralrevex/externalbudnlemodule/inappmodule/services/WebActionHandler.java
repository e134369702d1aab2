package com.ralrevex.externalbudnlemodule.inappmodule.services;

import android.net.Uri;
import android.webkit.WebView;

import com.ralrevex.externalbudnlemodule.inappmodule.configModels.InAppModuleConfig;

public interface WebActionHandler {
    void handleAction(String action, Uri uri, WebView view, InAppModuleConfig cfg);
}
