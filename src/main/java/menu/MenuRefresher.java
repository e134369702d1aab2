/*
 * Declares a single no-argument, no-result prepare method.
 */
package menu;

public interface MenuRefresher {
    void prepare();
}
