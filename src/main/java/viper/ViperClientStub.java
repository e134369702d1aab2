/*
 * Client that keeps only its URL: setUrl stores it and getUrl returns it. isEnabled is always
 * false, and the origin, secret, start and stop calls do nothing.
 */
package viper;

import android.content.Context;

import checks.NullChecks;

public final class ViperClientStub implements ViperClient {
    public String url;

    public ViperClientStub(Context context, String secret, String origin) {
        // The three arguments are checked and then not kept. url stays null until setUrl is
        // called.
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(secret, "secret");
        NullChecks.checkParameter(origin, "origin");
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void setOrigin(String str) {
    }

    @Override
    public void setSecret(String str) {
    }

    @Override
    public void setUrl(String str) {
        this.url = str;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
