package credentials2;

import app.credentials.CredentialsApi;

/**
 * Credentials API implementation stub.
 */
public final class NoOpCallbacks implements CredentialsApi {

}
