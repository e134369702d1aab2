/*
 * Delete-button handler for EditablePanel2: it reads the panel's listener at click time rather
 * than at construction, then forwards the clicked view to onDeleteClicked.
 */
package app.callefen;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class DeleteClickListener implements View.OnClickListener {

    public final EditablePanel2 panel;

    public DeleteClickListener(EditablePanel2 panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            ActionPanelListener listener = this.panel.getActionPanelListener();
            // With no listener set the click is ignored, but the exit hook below still runs.
            if (listener != null) {
                listener.onDeleteClicked(view);
            }
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
