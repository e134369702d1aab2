package com.ralrevex.orionandroid.ui.settings.terms;

import com.ralrevex.orionandroid.model.creadential.Credentials;

import java.io.Serializable;

/**
 * Arguments of the older opt-in and terms screens, stored as a Serializable under "opt_in_model":
 * the terms page to show, whether it is only read, and where it was opened from.
 */
public final class OptInModel implements Serializable {
    private Credentials credentials;
    private boolean returnResult;
    private boolean forRead;
    private boolean fromActionButton;
    private Serializable enumContentType;

    public static Builder builder() {
        return new Builder();
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public boolean isReturnResult() {
        return returnResult;
    }

    public boolean isReadOnly() {
        return forRead;
    }

    public boolean isFromActionButton() {
        return fromActionButton;
    }

    public Serializable getContentType() {
        return enumContentType;
    }

    public static final class Builder {
        private final OptInModel model = new OptInModel();

        public Builder setForRead(boolean forRead) {
            model.forRead = forRead;
            return this;
        }

        public Builder setEnumContentType(Serializable enumContentType) {
            model.enumContentType = enumContentType;
            return this;
        }

        public Builder setFromActionButton(boolean fromActionButton) {
            model.fromActionButton = fromActionButton;
            return this;
        }

        public OptInModel build() {
            return model;
        }
    }
}
