/*
 * Click handler that asks a saved-section panel to switch to PanelMode.EDIT. It reuses the panel's
 * current listener as the argument, so the caller supplies no listener of its own.
 */
package app.callefen;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.savedActionPanel.SavedSectionEditablePanel;

public final class EditClickListener implements View.OnClickListener {

    public final SavedSectionEditablePanel panel;

    public EditClickListener(SavedSectionEditablePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // Enter and exit hooks bracket the call, and the catch re-throws after exiting.
        Callback.onClick_ENTER(view);
        try {
            this.panel.setModeWithListener(PanelMode.EDIT, this.panel.getActionPanelListener());
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
