package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.settings.ParentalControlFragment;
import com.ralrevex.orionandroid.ui.tablet.settings.pin.PinChangeFragment;

/** The parental control menu's change PIN entry: opens PinChangeFragment after the password check. */
public final class ParentalControlChangePinClickListener implements View.OnClickListener {

    private final ParentalControlFragment fragment;

    public ParentalControlChangePinClickListener(ParentalControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ParentalControlFragment.startNextFragment(fragment, PinChangeFragment.class);
    }
}
