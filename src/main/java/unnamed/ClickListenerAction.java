/*
 * Click callback for the ModalDialog in target. It always dismisses the dialog first and then, by
 * mode, forwards the clicked view: mode 0 to primaryListener, mode 1 to secondaryListener, mode 2
 * to neither. Any other mode throws NullPointerException.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

import app.dialog.ModalDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClickListenerAction extends Lambda implements Function1 {
    public final int mode;

    public final Object target;

    public ClickListenerAction(int mode, Object target) {
        super(1);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj /* view */) {
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2)
                    throw null;
                View it = (View) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                ((ModalDialog) target).dismiss();
                Objects.requireNonNull((ModalDialog) target);
                return Unit.INSTANCE;
            }
            View it = (View) obj;
            Intrinsics.checkNotNullParameter(it, "it");
            ((ModalDialog) target).dismiss();
            // The listener is read after dismiss(), so it must still be set on the dialog at that
            // point. A null listener means the click only closes the dialog.
            View.OnClickListener listener = ((ModalDialog) target).secondaryListener;
            if (listener != null) {
                listener.onClick(it);
            }
            return Unit.INSTANCE;
        }
        View it = (View) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        ((ModalDialog) target).dismiss();
        View.OnClickListener listener = ((ModalDialog) target).primaryListener;
        if (listener != null) {
            listener.onClick(it);
        }
        return Unit.INSTANCE;
    }
}
