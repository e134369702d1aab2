/*
 * Each call takes the clicked View and returns Unit. Cases are listed 2, 1, 0, but a switch
 * matches by value, so the order has no effect. The checked state comes from the static
 * FullScreenModalDialog.isCheckBoxChecked and is read after dismiss().
 */
package unnamed;

import android.view.View;

import app.dialog.FullScreenModalDialog;
import app.dialog.ViewToggleListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Dismiss handler for FullScreenModalDialog. Every variant first calls dismiss(). Variant 0
 * then reports the checkbox to the close listener, variant 1 to the back arrow listener, and
 * variant 2 reports to no listener.
 */
public final class FiltersDismissHandler extends rf0.Lambda implements Function1 {

    public final int variant;
    public final Object owner;

    public FiltersDismissHandler(int i, Object obj) {
        super(1);
        this.variant = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Object obj2 = this.owner;
        switch (i) {
            case 2:
                rf0.Intrinsics.C((View) obj, "it");
                ((FullScreenModalDialog) obj2).dismiss();
                ((FullScreenModalDialog) obj2).getClass();
                break;
            case 1:
                View view = (View) obj;
                rf0.Intrinsics.C(view, "it");
                ((FullScreenModalDialog) obj2).dismiss();
                FullScreenModalDialog fullScreenModalDialog = (FullScreenModalDialog) obj2;
                ViewToggleListener viewToggleListener = fullScreenModalDialog.backArrowVisibilityListener;
                // A null backArrowVisibilityListener still leaves the dialog dismissed, but
                // nothing is reported.
                if (viewToggleListener != null) {
                    // The checked state is taken after dismiss(), so it reflects the box as it
                    // stood when the dialog closed.
                    viewToggleListener.onToggled(view, FullScreenModalDialog.isCheckBoxChecked(fullScreenModalDialog));
                }
                break;
            case 0:
                View view2 = (View) obj;
                rf0.Intrinsics.C(view2, "it");
                ((FullScreenModalDialog) obj2).dismiss();
                FullScreenModalDialog fullScreenModalDialog2 = (FullScreenModalDialog) obj2;
                ViewToggleListener viewToggleListener2 = fullScreenModalDialog2.closeVisibilityListener;
                // Same pattern as variant 1, but it reports to closeVisibilityListener.
                if (viewToggleListener2 != null) {
                    viewToggleListener2.onToggled(view2, FullScreenModalDialog.isCheckBoxChecked(fullScreenModalDialog2));
                }
                break;
            default:
                // Any variant other than 0, 1 or 2 throws a NullPointerException.
                throw null;
        }
        return Unit.INSTANCE;
    }
}
