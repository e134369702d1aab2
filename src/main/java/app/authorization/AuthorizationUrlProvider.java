/*
 * Abstraction for any object that can return the authorization endpoint URL as a string.
 */
package app.authorization;

public interface AuthorizationUrlProvider {
    String authorizationUrl();
}
