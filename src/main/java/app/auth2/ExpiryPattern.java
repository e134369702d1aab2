/*
 * Wraps an app Regex for expiry=(\d*), whose group captures the following digits, possibly none.
 */
package app.auth2;

import app.regex.Regex;

public final class ExpiryPattern {
    public final Regex expiryPattern;

    public ExpiryPattern() {
        this.expiryPattern = new Regex("expiry=(\\d*)");
    }

    public Regex getExpirationRegex() {
        return expiryPattern;
    }
}
