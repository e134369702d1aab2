/*
 * Credentials options produced by the nested Builder, whose build wraps the builder in a new
 * instance. The static block builds one instance at class load and discards it.
 */
package app.credentials;

import auth.signin.AuthApi;

public final class CredentialsApiOptions extends AuthApi.CredentialsOptions {
    static {
        new Builder().build();
    }

    public CredentialsApiOptions(Builder builder, AccessMarker marker) {
        super(builder);
    }

    public static final class Builder extends AuthApi.CredentialsOptions.CredentialsOptionsBuilder {
        public Builder() {
        }

        public final AuthApi.CredentialsOptions build() {
            return new CredentialsApiOptions(this, null);
        }
    }
}
