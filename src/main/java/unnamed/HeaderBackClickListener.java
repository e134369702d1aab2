package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.StreamingSettingsFragment;

/** The header's back button on the mobile connection settings: goes back as the device back key does. */
public final class HeaderBackClickListener implements View.OnClickListener {
    private final StreamingSettingsFragment fragment;

    public HeaderBackClickListener(StreamingSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
