/*
 * Closes the episode dialog after a failed load: ViewModelCallback.onError posts it to the root
 * view, and it calls the optional onDismiss callback before dismissing.
 */
package app.episodes2;

import app.functional2.Function0;
import functional.Unit;

import app.kotlin.internal.Intrinsics;

public final class DismissRunnable implements Runnable {
    public final ProviderSpecificCytaDexDialog dialog;

    public DismissRunnable(ProviderSpecificCytaDexDialog providerSpecificCytaDexDialog) {
        this.dialog = providerSpecificCytaDexDialog;
    }

    @Override
    public final void run() {
        ProviderSpecificCytaDexDialog providerSpecificCytaDexDialog = this.dialog;
        Intrinsics.checkNotNullParameter(providerSpecificCytaDexDialog, "this$0");
        Function0<Unit> function0 = providerSpecificCytaDexDialog.onDismiss;
        // When onDismiss is null only dismiss runs; when it is set, it always runs before the
        // dialog goes away.
        if (function0 != null) {
            function0.invoke();
        }
        providerSpecificCytaDexDialog.dismiss();
    }
}
