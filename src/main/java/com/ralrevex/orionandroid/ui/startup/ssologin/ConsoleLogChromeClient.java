/*
 * Chrome client that builds a "console"-prefixed text from each page console message, tolerating a
 * null message, and returns the default WebChromeClient result.
 */
package com.ralrevex.orionandroid.ui.startup.ssologin;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public final class ConsoleLogChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String logMessage = "console " + (consoleMessage != null ? consoleMessage.message() : null);
        return super.onConsoleMessage(consoleMessage);
    }
}
