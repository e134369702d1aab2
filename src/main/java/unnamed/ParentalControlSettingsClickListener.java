package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.settings.ParentalControlFragment;
import com.ralrevex.orionandroid.ui.tablet.settings.ParentalSettingsFragment;

/** The parental control menu's parental settings entry: opens ParentalSettingsFragment after the password check. */
public final class ParentalControlSettingsClickListener implements View.OnClickListener {

    private final ParentalControlFragment fragment;

    public ParentalControlSettingsClickListener(ParentalControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ParentalControlFragment.startNextFragment(fragment, ParentalSettingsFragment.class);
    }
}
