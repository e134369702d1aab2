package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.settings.InfoSettingsFragment;

/** The header's back button on the info settings: goes back as the device back key does. */
public final class InfoBackClickListener implements View.OnClickListener {
    private final InfoSettingsFragment fragment;

    public InfoBackClickListener(InfoSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
