/*
 * Click listener that holds a registration fragment and one ContentValues row, and on each click
 * passes that same row to the fragment's showReplaceDialog. NameValidationListener attaches it to
 * the dialog for names that are too short.
 */
package app.devicemanagement;

import android.content.ContentValues;
import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {

    public final MyDevicesRegistrationFragment owner;
    public final ContentValues values;

    public ConfirmClickListener(final MyDevicesRegistrationFragment owner, final ContentValues values) {
        this.owner = owner;
        this.values = values;
    }

    @Override
    public final void onClick(final View view) {
        this.owner.showReplaceDialog(this.values);
    }
}
