/*
 * Overrides V to attach exception to cause as a suppressed exception through
 * Throwable.addSuppressed.
 */
package nf0;

public class a extends mf0.a {

    @Override
    public void V(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }

}
