package app.credentials;

/**
 * The credentials API entry point (AuthApi.credentialsApiImpl); its calls are made through the client's operations.
 */
public interface CredentialsApi {
}
