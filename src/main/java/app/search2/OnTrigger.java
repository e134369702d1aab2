/*
 * Another callback with no argument and no result, shaped like OnAction.
 */
package app.search2;

public interface OnTrigger {
    void invoke();
}
