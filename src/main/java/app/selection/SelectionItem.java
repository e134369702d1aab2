/*
 * An item that reacts to selection and reset, and reports its mode.
 */
package app.selection;

public interface SelectionItem {
    void onSelected();
    void onReset();

    app.selection.SelectionMode getMode();
}
