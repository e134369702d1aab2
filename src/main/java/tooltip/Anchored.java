/*
 * Exposes a name and an integer width and height.
 */
package tooltip;

public interface Anchored {
    String getName();

    int getWidth();

    int getHeight();
}
