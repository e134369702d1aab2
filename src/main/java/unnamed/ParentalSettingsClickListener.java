package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.settings.ParentalSettingsFragment;

/** The tablet parental settings' back button goes back as the device back key does there (finishFragment). */
public final class ParentalSettingsClickListener implements View.OnClickListener {
    private final ParentalSettingsFragment fragment;

    public ParentalSettingsClickListener(ParentalSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.finishFragment();
    }
}
