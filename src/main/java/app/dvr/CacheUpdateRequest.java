/*
 * Abstract base for the request types CacheUpdateExecutable dispatches on; the constructor ignores
 * its marker argument.
 */
package app.dvr;

public abstract class CacheUpdateRequest {
    public CacheUpdateRequest(final rf0.DefaultConstructorMarker marker) {
    }
}
