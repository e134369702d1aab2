package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.settings.pin.PinChangeFragment;

/** The PIN change screen's back control: the fragment's own back step (onBackClick). */
public final class BackClickListener6 implements View.OnClickListener {
    private final PinChangeFragment fragment;

    public BackClickListener6(PinChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onBackClick();
    }
}
