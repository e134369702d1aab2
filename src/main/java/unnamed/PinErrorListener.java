package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.NorvaRenVerificationFragment;

/** Cancel on the wrong PIN dialog, or OK on the PIN locked dialog: the PIN check ends unverified, as Back does. */
public final class PinErrorListener implements View.OnClickListener {
    private final NorvaRenVerificationFragment fragment;

    public PinErrorListener(NorvaRenVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onBackClick();
    }
}
