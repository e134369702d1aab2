/*
 * Takes the dialog from target. In both modes the view argument is only null-checked. In mode 0
 * the dialog is dismissed only after any result has been delivered.
 */
package unnamed;

import android.view.View;

import app.guide.ui.DrateRenFilterDialog;
import app.playback9.PlayerControls;
import app.drateren.state.DrateRenState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click handler for a DrateRenFilterDialog. Mode 0 reports the current state and then closes, and
 * mode 1 only closes. Any other mode reaches `throw null`, which throws NullPointerException.
 */
public final class SubmitDialogAction extends Lambda implements Function1 {
    public final int mode;

    public final Object target;

    public SubmitDialogAction(int mode, Object target) {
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
            ((DrateRenFilterDialog) this.target).dismiss();
            return Unit.INSTANCE;
        }
        View it = (View) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        DrateRenFilterDialog dialog = ((DrateRenFilterDialog) this.target);
        DrateRenState state = dialog.currentState;
        // Nothing is reported when currentState or resultListener is null, but the dialog still
        // closes below.
        if (state != null) {
            Function1 listener = dialog.resultListener;
            if (listener != null) {
                // The listener receives what DrateRenState.copy returns for the current state and
                // the isLive() value of the PlayerControls behind appSettings$delegate, read at
                // click time.
                listener.invoke(DrateRenState.copy(state, null, null, null, null, null, null,
                        ((PlayerControls) dialog.appSettings$delegate.getValue()).isLive(), 63));
            }
        }
        ((DrateRenFilterDialog) this.target).dismiss();
        return Unit.INSTANCE;
    }
}
