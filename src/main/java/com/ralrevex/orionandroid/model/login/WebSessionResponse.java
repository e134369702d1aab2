package com.ralrevex.orionandroid.model.login;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;

/**
 * The web-session reply as the session processor hands it on: the HTTP status and, unless the
 * status was 403, the parsed session.
 */
public final class WebSessionResponse {

    private final int statusCode;
    @Nullable
    private final WebSession webSession;

    private WebSessionResponse(int statusCode, @Nullable WebSession webSession) {
        this.statusCode = statusCode;
        this.webSession = webSession;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Nullable
    public WebSession getWebSession() {
        return webSession;
    }

    public static final class Builder {
        private int statusCode;
        private WebSession webSession;

        public Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder setWebSession(WebSession webSession) {
            this.webSession = webSession;
            return this;
        }

        public WebSessionResponse build() {
            return new WebSessionResponse(statusCode, webSession);
        }
    }
}
