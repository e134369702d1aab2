/*
 * Key listener that turns release of the back key into a cancel on its PinFragment and consumes
 * it. Back presses (ACTION_DOWN) and all other keys return false and pass on.
 */
package app.pin;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener implements View.OnKeyListener {
    public final PinFragment fragment;

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            fragment.onCancel();
            return true;
        }
        return false;
    }

    public BackKeyListener(PinFragment pinFragment) {
        this.fragment = pinFragment;
    }
}
