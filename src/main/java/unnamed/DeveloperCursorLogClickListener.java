package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ContentProvider;
import com.ralrevex.orionandroid.ui.fragment.settings.DeveloperSettingsFragment;

/** The developer settings' CURSOR LOG button: switches the cursor log and shows the new state. */
public final class DeveloperCursorLogClickListener implements View.OnClickListener {

    private final DeveloperSettingsFragment fragment;

    public DeveloperCursorLogClickListener(DeveloperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ContentProvider.IS_LOG_ENABLED = !ContentProvider.IS_LOG_ENABLED;
        DeveloperSettingsFragment.refreshCursorLog(fragment);
    }
}
