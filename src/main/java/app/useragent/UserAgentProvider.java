/*
 * Single-method contract for supplying a user-agent string; DefaultUserAgentProvider implements
 * it.
 */
package app.useragent;

public interface UserAgentProvider {

    String getUserAgent();
}
