package viewmodel;

import androidx.lifecycle.ViewModel;

import app.dialog3.DialogActions;
import app.event.channel.ContextAction;
import app.modal.DialogAction;
import app.util2.AppUtils;

import kotlin.jvm.internal.Reflection;

/**
 * The state of a recording dialog: the key its opener registered the dialog's action callback
 * under in DialogActions. The callback is looked up again on each read, so a replaced callback is
 * used.
 */
public final class RecordingDialogViewModel extends ViewModel {
    public String dialogType;

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    /**
     * The registered callback, or null without a key or registration.
     */
    public ContextAction<DialogAction> getActionsState() {
        if (dialogType == null) {
            return null;
        }
        DialogActions actions = (DialogActions) AppUtils.getKoinContext().getRootScope().get(Reflection.getOrCreateKotlinClass(DialogActions.class), null, null);
        return actions.get(dialogType);
    }
}
