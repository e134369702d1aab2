/*
 * The two modes an item can report: DEFAULT or SELECTABLE.
 */
package app.selection;

public enum SelectionMode {

    DEFAULT, SELECTABLE

}
