/*
 * Select-all handler for EditablePanel2 that fetches the panel's listener when clicked and calls
 * onSelectAllClicked.
 */
package app.callefen;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class SelectAllClickListener implements View.OnClickListener {

    public final EditablePanel2 panel;

    public SelectAllClickListener(EditablePanel2 panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            ActionPanelListener listener = this.panel.getActionPanelListener();
            // A null listener means the click does nothing beyond the enter and exit hooks.
            if (listener != null) {
                listener.onSelectAllClicked();
            }
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
