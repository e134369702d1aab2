/*
 * Operations a picker dialog exposes: register a finish callback, show a selection event, replace
 * its item list, and dismiss.
 */
package app.picker2;

import app.functional2.Function0;

import functional.Unit;

import downloads.SelectionHolder;

import java.util.List;

import ui.model.ListItem;

public interface DialogView {
    void onFinished(Function0<Unit> function0);

    void showEvent(SelectionHolder holder);

    void updateItems(List<? extends ListItem> list, int i);

    void dismiss();
}
