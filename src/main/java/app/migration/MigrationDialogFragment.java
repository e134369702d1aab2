/*
 * Full-screen migration dialog that reads MIGRATION_TYPE from its arguments. It wires its
 * back-arrow, close and cancel handlers so that each reports an outcome chosen by that type to the
 * host's DialogActionListener, which is taken from the context in onAttach.
 */
package app.migration;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.dialog.FullScreenModalDialog;

public final class MigrationDialogFragment extends FullScreenModalDialog {
    public static final int defaultMigrationType = 0;
    public DialogActionListener listener;

    @Override
    public void onDialogViewCreated(View view, Bundle bundle) {
        super.onDialogViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 for a missing key, so arguments without the key act as type 0;
        // only absent arguments give null.
        Integer valueOf = arguments != null ? Integer.valueOf(arguments.getInt("MIGRATION_TYPE")) : null;
        this.backArrowVisibilityListener = new MigrationTypeListener(valueOf, this);
        this.closeVisibilityListener = new MigrationActionListener(valueOf, this);
        if (!(valueOf != null && valueOf.intValue() == 0) && !(valueOf != null && valueOf.intValue() == 2)) {
            this.cancelListener = new MigrationCancelListener(this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        this.listener = context instanceof DialogActionListener ? (DialogActionListener) context : null;
    }
}
