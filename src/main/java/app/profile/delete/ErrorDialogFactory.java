/*
 * Builds the modal dialog shown when a profile action fails. The failure type selects the body
 * text, the action type selects the title, and the single close button's click goes to the given
 * listener.
 */
package app.profile.delete;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.vp.VPFailType;

import app.dialog.ModalDialog;
import app.dialog4.DialogContent;
import app.dialog.BaseDialogFragment;

public final class ErrorDialogFactory {
    public final BaseDialogFragment createErrorDialog(Context context, int type, @VPFailType int failType, View.OnClickListener listener) {
        Resources resources = context.getResources();
        // The generic body is the default, so a failure type not listed below still gets a body.
        String errorContent = resources.getString(R.string.VP_ERROR_GENERIC_BODY);
        switch (failType) {
            case 0:
                errorContent =  resources.getString(R.string.VP_ERROR_GENERIC_BODY);
                break;
            case 100211:
                errorContent = resources.getString(R.string.VP_MANAGED_PROFILE_IS_DELETED_BODY);
                break;
            case 100412:
                errorContent = resources.getString(R.string.VP_ERROR_COLOR_UNAVAILABLE_BODY);
                break;
            case 100413:
                errorContent = resources.getString(R.string.VP_ERROR_LIMIT_REACHED_BODY);
                break;
        }

        // Action types other than 0 and 2 leave the title as an empty string.
        String errorTitle = "";
        switch (type) {
            // creation failed
            case 0:
                errorTitle = resources.getString(R.string.VP_CREATION_FAILED);
                break;
            // deleted on another device
            case 2:
                errorTitle = resources.getString(R.string.VP_EDIT_FAILED_TITLE);
                break;
        }

        ModalDialog modalDialog = ModalDialog.factory.create(new DialogContent(
                errorTitle,
                errorContent,
                resources.getString(R.string.CLOSE),
                null,
                null,
                "VIRTUAL_PROFILE_ERROR",
                24
        ));
        // The click listener is set on the built dialog, not passed in the content.
        modalDialog.primaryListener = listener;
        return modalDialog;
    }
}
