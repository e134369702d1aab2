/*
 * Error callback for the image load in ModalDialogFragment. Whatever argument it gets, it sets the
 * fragment's image view to GONE unless it already is, then returns Unit.
 */
package app.migration;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HideViewAction extends Lambda implements Function1 {
    public final ModalDialogFragment this$0;

    public HideViewAction(ModalDialogFragment modalDialogFragment) {
        super(1);
        this.this$0 = modalDialogFragment;
    }

    @Override
    public Object invoke(Object obj) {
        View imageContentView = this.this$0.getImageContentView();
        if (imageContentView.getVisibility() != View.GONE) {
            imageContentView.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
