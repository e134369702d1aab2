/*
 * Click handler that asks a saved-section panel to switch to PanelMode.DEFAULT, passing back the
 * listener that panel already holds.
 */
package app.callefen;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.savedActionPanel.SavedSectionEditablePanel;

public final class DefaultClickListener implements View.OnClickListener {

    public final SavedSectionEditablePanel panel;

    public DefaultClickListener(SavedSectionEditablePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // The exit hook runs on both the normal return and a thrown error, so every enter call is
        // matched before the error propagates.
        Callback.onClick_ENTER(view);
        try {
            this.panel.setModeWithListener(PanelMode.DEFAULT, this.panel.getActionPanelListener());
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
