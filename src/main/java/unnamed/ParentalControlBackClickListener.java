package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.settings.ParentalControlFragment;

/** The parental control header's back button: leaves the screen (its goBack). */
public final class ParentalControlBackClickListener implements View.OnClickListener {
    private final ParentalControlFragment fragment;

    public ParentalControlBackClickListener(ParentalControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ParentalControlFragment.goBack(fragment);
    }
}
