/*
 * Contract for something that can be dismissed with a single call.
 */
package ui.sheet;

public interface Dismissible {
    void dismiss();
}
