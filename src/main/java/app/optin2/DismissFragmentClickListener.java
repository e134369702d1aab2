/*
 * Removes the owning ReplayTermsDialog from its fragment manager when the close button is clicked.
 * The work is wrapped in Callback.onClick_ENTER/EXIT, and the exit hook runs whether the removal
 * succeeds or throws.
 */
package app.optin2;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.CommonExtensionsKt;

import com.dynatrace.android.callback.Callback;

public class DismissFragmentClickListener implements View.OnClickListener {
    public final ReplayTermsDialog dialog;

    public DismissFragmentClickListener(ReplayTermsDialog replayTermsDialog) {
        super();
        this.dialog = replayTermsDialog;
    }

    @Override
    public void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            Fragment fragment = this.dialog;
            int code = ReplayTermsDialog.defaultCode;
            FragmentManager fragmentManager = fragment.getFragmentManager();
            // getFragmentManager returns null once the fragment is detached; in that case the
            // click does nothing beyond the two hooks.
            if(fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                // The removal is committed through the shared commitFragment helper, using the
                // same manager that began the transaction.
                CommonExtensionsKt.commitFragment(transaction, fragmentManager);
            }
        }
        catch (Throwable throwable) {
            Callback.onClick_EXIT();
            throw throwable;
        }

        Callback.onClick_EXIT();
    }
}
