package app.credentials;

/**
 * Marks CredentialsApiOptions' constructor as built through its Builder; callers pass null.
 */
public final class AccessMarker {
    private AccessMarker() {
    }
}
