/*
 * Click handler for a PinFragment button. Offline-PIN fragments are simply removed, others go
 * through onCancel, and both then open parental control.
 */
package app.norvaren;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PinButtonClickListener implements View.OnClickListener {
    public final PinFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PinFragment pinFragment = this.fragment;
        // The enter and exit monitoring callbacks bracket the handler, and exit also runs before a
        // thrown error is rethrown, so each enter is paired with an exit.
        Callback.onClick_ENTER(view);
        try {
            if (pinFragment.offlinePin) {
                pinFragment.removeSelf();
            } else {
                pinFragment.onCancel();
            }
            pinFragment.openParentalControl();
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            Callback.onClick_EXIT();
            throw th;
        }
    }

    public PinButtonClickListener(PinFragment pinFragment) {
        this.fragment = pinFragment;
    }
}
