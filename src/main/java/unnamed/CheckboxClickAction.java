/*
 * Click callback for a ModalDialogFragment with a content checkbox; it passes the clicked view and
 * the checkbox's checked state to a listener. Mode 0 reports through checkedChangeListener and
 * leaves the dialog open. Mode 1 closes the dialog and reports through checkedDismissListener.
 * Other modes throw NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.migration.ModalDialogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CheckboxClickAction extends Lambda implements Function1 {
    public final int mode;

    public final Object target;

    public CheckboxClickAction(int mode, Object target) {
        super(1);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj /* view */) {
        if (mode != 0) {
            if (mode != 1)
                throw null;
            View it = (View) obj;
            Intrinsics.checkNotNullParameter(it, "it");
            ModalDialogFragment fragment = (ModalDialogFragment) target;
            // The dismiss and cancel listeners are set to null before dismiss(), so closing from
            // this path leaves neither attached. Only checkedDismissListener is told.
            fragment.dismissListener = null;
            fragment.cancelListener = null;
            fragment.dismiss();
            ModalDialogFragment dialog = (ModalDialogFragment) target;
            // The checkbox is read after dismiss(), through the delegate at index 6 of
            // $$delegatedProperties.
            dialog.checkedDismissListener.onToggled(it, ((AppCompatCheckBox) dialog.contentCheckBox$delegate.getValue(dialog
                    , ModalDialogFragment.$$delegatedProperties[6])).isChecked());
            return Unit.INSTANCE;
        }
        View it = (View) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        ModalDialogFragment dialog = (ModalDialogFragment) target;
        dialog.checkedChangeListener.onToggled(it, ((AppCompatCheckBox) dialog.contentCheckBox$delegate.getValue(dialog
                , ModalDialogFragment.$$delegatedProperties[6])).isChecked());
        return Unit.INSTANCE;
    }
}
