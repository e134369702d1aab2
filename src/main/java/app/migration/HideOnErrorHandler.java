/*
 * Error callback for the dialog's image load: it checks that the Throwable is not null, then hides
 * the dialog's image view. It uses only the view's visibility and does not report or rethrow the
 * error. The text views stay as they were, so the dialog still shows its text without the image.
 */
package app.migration;

import android.view.View;
import android.widget.ImageView;

import functional.Unit;
import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Lambda;

public final class HideOnErrorHandler extends Lambda implements Function1 {
    public final HardMigrationDialog dialog;

    @Override
    public Object invoke(Object v) {
        Intrinsics.checkNotNullParameter((Throwable) v, "it");
        HardMigrationDialog hardMigrationDialog = this.dialog;
        HardMigrationDialog.Companion companion = HardMigrationDialog.Companion;
        ImageView imageContentView = hardMigrationDialog.getImageContentView();
        // Only a view not already GONE is changed, the same guard used when the URL is empty.
        if (imageContentView.getVisibility() != View.GONE) {
            imageContentView.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }

    public HideOnErrorHandler(HardMigrationDialog hardMigrationDialog) {
        super(1);
        this.dialog = hardMigrationDialog;
    }
}
