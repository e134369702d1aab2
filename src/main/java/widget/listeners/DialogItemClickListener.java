/*
 * Handles an item click in an AlertController list. It calls onClick on builder.e with dialog.I
 * and the clicked position, then dismisses dialog.I unless builder.g is set.
 */
package widget.listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController;

import com.dynatrace.android.callback.Callback;

public class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertController.AlertParams builder;
    public final AlertController dialog;

    public DialogItemClickListener(AlertController.AlertParams builder, AlertController dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Callback.onItemClick_ENTER(view, position);
        try {
            builder.e.onClick(dialog.I, position);
            if (!builder.g) {
                dialog.I.dismiss();
            }
            // EXIT is paired with ENTER on both the normal path and the throwing path. On the
            // throwing path the throwable is rethrown after EXIT.
            Callback.onItemClick_EXIT();
        } catch (Throwable th) {
            Callback.onItemClick_EXIT();
            throw th;
        }
    }
}
