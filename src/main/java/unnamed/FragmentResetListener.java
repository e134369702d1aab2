package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.settings.pin.PinChangeFragment;

/** OK after a PIN change, or cancel on the PIN lockout dialog: back to the settings the PIN change came from. */
public final class FragmentResetListener implements View.OnClickListener {
    private final PinChangeFragment fragment;

    public FragmentResetListener(PinChangeFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PinChangeFragment.returnToSettings(fragment);
    }
}
