package unnamed;

import android.view.View;

/**
 * ChromeCastDialogHelper's cancel button: nothing to do beyond closing, which the dialog's own
 * negative handler (NegativeClickListener) does after this listener runs.
 */
public final class DialogDismiss implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }
}
