// The app's name for Kotlin's PlatformImplementations (kotlin.internal): V adds a suppressed exception.
package mf0;

public class a {
    public void V(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }
}
