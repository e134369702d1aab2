/*
 * Contract for items that report whether they are currently visible.
 */
package visibility;

public interface Visible {

    boolean isVisible();

}
