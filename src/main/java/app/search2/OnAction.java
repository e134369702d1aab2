/*
 * A single callback that takes no argument and returns nothing.
 */
package app.search2;

public interface OnAction {
    void invoke();
}
