package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.settings.faqsettings.FAQSettingsFragment;

/** The FAQ header's back button: leaves the FAQ screen (its goBack). */
public final class FAQBackClickListener implements View.OnClickListener {
    private final FAQSettingsFragment fragment;

    public FAQBackClickListener(FAQSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FAQSettingsFragment.goBack(fragment);
    }
}
