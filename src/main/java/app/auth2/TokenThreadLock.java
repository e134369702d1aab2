/*
 * An empty class. Token flows only store its instances and pass them along.
 */
package app.auth2;

public final class TokenThreadLock {
}
