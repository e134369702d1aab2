package app.login;

/**
 * Empty interface with no methods; it only names a type.
 */
public interface SignInCallbacks {
}
