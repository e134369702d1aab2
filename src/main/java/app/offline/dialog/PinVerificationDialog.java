/*
 * Shows a PIN verification notice with a header and body taken from string resources and a single
 * OK button. The DialogAction found under EXTRA_OFFLINE_PIN_DIALOG_ACTION is passed to
 * ActionClickListener. Cancelling the dialog calls setEnabled(true) on the Toggleable resolved
 * from Koin.
 */
package app.offline.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralrevex.orionandroid.R;

import app.fragment.AppUtilsKt;
import app.offline.download.Toggleable;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class PinVerificationDialog extends BaseModalDialog {
    public static final int NO_FLAGS = 0;
    /**
     * Fetched through PinVerificationProvider. Only onCancel reads it, so the lookup happens on
     * the first cancel.
     */
    public final Lazy userManager$delegate = LazyKt.lazy(new PinVerificationProvider(getKoin().I.scope, null, null));

    public String dialogTag = "OV_NEED_PIN_VERIFICATION_DIALOG";

    @Override
    public String getAnalyticsName() {
        return this.dialogTag;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // This runs only on cancel, not when OK is pressed, so the Toggleable is set enabled only
        // on this path.
        super.onCancel(dialog);
        ((Toggleable) this.userManager$delegate.getValue()).setEnabled(true);
    }

    @Override
    public void onDialogViewCreated(View view, Bundle savedInstanceState) {
        super.onDialogViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // If the action is missing, no title, body or button is configured.
        final DialogAction dialogAction = arguments == null ? null : (DialogAction) arguments.getParcelable("EXTRA_OFFLINE_PIN_DIALOG_ACTION");
        if (dialogAction != null) {
            AppUtilsKt.setTextResourceAndShow(getModalDialogTitleTextView(), R.string.OV_WIPED_LICENSE_PIN_VERIFICATION_HEADER);
            AppUtilsKt.setTextResourceAndShow(getModalDialogContentTextView(), R.string.OV_WIPED_LICENSE_PIN_VERIFICATION);
            Button primaryButton = getModalDialogPrimaryButton();
            AppUtilsKt.setTextResourceAndShow(primaryButton, R.string.BUTTON_OK);
            // The listener receives this dialog and the parcelled action to carry out.
            primaryButton.setOnClickListener(new ActionClickListener(this, dialogAction));
        }
    }
}
