package app.debug;

/**
 * Test-account credentials of debug builds; the parental-control debug button fills the password
 * field from them.
 */
public interface DebugCredentialsProvider {

    Credentials getCredentials();

    interface Credentials {
        String getPassword();
    }
}
