/*
 * A selection item that always reports DEFAULT mode and does nothing when selected or reset.
 */
package app.selection;

public final class DefaultSelectionItem implements app.selection.SelectionItem {

    @Override
    public app.selection.SelectionMode getMode() {
        return app.selection.SelectionMode.DEFAULT;
    }

    @Override
    public void onSelected() {
    }

    @Override
    public void onReset() {
    }

}
