/*
 * Callbacks held by EditablePanel2; its delete and select-all buttons invoke two.
 */
package app.callefen;

import android.view.View;

public interface ActionPanelListener {
    void onSelectionChanged(boolean hasSelectedItems);
    boolean isSelectionEnabled();
    void onDeleteClicked(View view);
    void onSelectAllClicked();
}
