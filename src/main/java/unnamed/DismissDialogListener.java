package unnamed;

import android.view.View;

/** A cancel button of a my-devices dialog: the dialog's own button wrapper dismisses it, nothing more is done. */
public final class DismissDialogListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
    }
}
