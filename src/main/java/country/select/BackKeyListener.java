/*
 * Sends the back key of the country selection dialog to the dialog's own backPressed logic instead
 * of the default dismissal.
 */
package country.select;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final CountrySelectDialog dialog;

    public BackKeyListener(@NonNull CountrySelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        CountrySelectDialog dialog = this.dialog;
        Objects.requireNonNull(dialog);
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.backPressed();
        }
        // Returning true for both the down and up events of the back key consumes it, so the
        // system never closes the dialog by itself. Only the up event calls backPressed, once per
        // press.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
