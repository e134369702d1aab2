/*
 * Base for the connectivity help dialogs. It applies the ConnectivityHelpDialog theme, sets the
 * dim flag on the window and calls the subclass hook setupViews once the dialog exists. Subclasses
 * and their click listeners reach a DialogController through connectivityController to open the
 * next help page.
 */
package connectivity.help;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.ralrevex.orionandroid.R;

import functional.c_2;

import di.inject.DependencyResolver;

import ui.dialog.DialogController;

import app.dialog2.BaseDialogFragment;

public abstract class BaseHelpDialog extends BaseDialogFragment {
    public final c_2<DialogController> connectivityController;

    public BaseHelpDialog() {
        super();
        this.connectivityController = DependencyResolver.inject(DialogController.class, null, null, 6);
    }

    @Override  // app.dialog2.BaseDialogFragment
    public int getThemeResId() {
        return R.style.ConnectivityHelpDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        Window window = this.window;
        if(window != null) {
            // dim behind the dialog
            window.setFlags(2, 2);
        }

        // setupViews runs only after super.onCreateDialog returns and only when decorView is
        // non-null, so implementations may use decorView without checking it.
        if(this.decorView != null) {
            this.setupViews();
        }

        return dialog;
    }

    public abstract void setupViews();
}
