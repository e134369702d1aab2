/*
 * Click callback for a dialog's selection buttons. Each mode dismisses the ModalDialogFragment in
 * target and then reports a fixed result index together with the dialogType of the DialogContent
 * it was built with. Mode 0 reports 2, mode 1 reports 3 and mode 2 reports 4. Any other mode
 * throws NullPointerException.
 */
package unnamed;

import android.view.View;

import app.dialog.IndexedResultListener;
import app.dialog.ModalDialogFragment;
import app.dialog4.DialogContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectionClickAction extends Lambda implements Function1 {
    public final int mode;
    public final Object target; // actually ModalDialogFragment

    public final Object dialogContent; // actually DialogContent

    public SelectionClickAction(int mode, Object target, Object dialogContent) {
        super(1);
        this.mode = mode;
        this.target = target;
        this.dialogContent = dialogContent;
    }

    @Override
    public final Object invoke(Object view) {
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    throw null;
                }
                // The view is only null-checked and never reaches the listener.
                Intrinsics.checkNotNullParameter((View) view, "it");
                ((ModalDialogFragment) target).dismiss();

                // The listener is read after dismiss(), and a null listener means the click only
                // closes the dialog without delivering a result.
                IndexedResultListener list = ((ModalDialogFragment) target).listener;
                if (list != null) {
                    list.onResult(4, ((DialogContent) dialogContent).dialogType);
                }
                return Unit.INSTANCE;
            }
            Intrinsics.checkNotNullParameter((View) view, "it");
            ((ModalDialogFragment) target).dismiss();

            IndexedResultListener list = ((ModalDialogFragment) target).listener;
            if (list != null) {
                list.onResult(3, ((DialogContent) dialogContent).dialogType);
            }
            return Unit.INSTANCE;
        } else {
            Intrinsics.checkNotNullParameter((View) view, "it");
            ((ModalDialogFragment) target).dismiss();

            IndexedResultListener list = ((ModalDialogFragment) target).listener;
            if (list != null) {
                list.onResult(2, ((DialogContent) dialogContent).dialogType);
            }
            return Unit.INSTANCE;
        }
    }
}
