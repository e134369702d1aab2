/*
 * Shared, stateless button listener that dismisses the dialog it belongs to, whichever button is
 * pressed.
 */
package app.subtitles;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public static final DismissClickListener DISMISS = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
