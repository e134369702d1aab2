/*
 * Click callback for the dialog's primary button: it casts its argument to a View, rejects null,
 * and passes it to the dialog's onCloseClick function, returning Unit.
 */
package app.migration;

import android.view.View;

import functional.Unit;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Lambda;

public final class ForwardingClickHandler extends Lambda implements Function1 {
    public final HardMigrationDialog dialog;

    @Override
    public Object invoke(Object v) {
        View it = (View) v;
        Intrinsics.checkNotNullParameter(it, "it");
        // Routing through the dialog's field means the click does whatever onCloseClick currently
        // holds, which is the DismissClickListener set at construction.
        this.dialog.onCloseClick.invoke(it);
        return Unit.INSTANCE;
    }

    public ForwardingClickHandler(HardMigrationDialog hardMigrationDialog) {
        super(1);
        this.dialog = hardMigrationDialog;
    }
}
