/*
 * Configuration contract exposing credentials, state flags, a reset call and listeners that take
 * two strings.
 */
package viper;

import app.functional2.Function2;
import functional.Unit;
import app.util.text.StringHelper;

public interface ViperConfig {

    public static final class ViperCredentials {
        public final String origin;
        public final String secret;

        public ViperCredentials(String tenant, String secret, String pem, String apiKey, String origin) {
            // secret, apiKey and origin are passed to requireNonNullPairs together with their
            // labels. tenant and pem are neither checked there nor kept, and only secret and
            // origin are stored.
            StringHelper.requireNonNullPairs(secret, "secret", apiKey, "apiKey", origin, "origin");
            this.secret = secret;
            this.origin = origin;
        }
    }

    void addListener(Function2<? super String, ? super String, Unit> function2);

    ViperCredentials getCredentials();

    boolean isConfigured();

    boolean isDebug();

    boolean isReady();

    void reset();
}
