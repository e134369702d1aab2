package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.settings.DeveloperSettingsFragment;

/** The developer settings' header back button: goes back as the device back key does. */
public final class DeveloperBackClickListener implements View.OnClickListener {
    private final DeveloperSettingsFragment fragment;

    public DeveloperBackClickListener(DeveloperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
