package unnamed;

import android.view.View;

import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.ui.fragment.settings.DeveloperSettingsFragment;

/** The developer settings' LOG button: switches logging and shows the new state. */
public final class DeveloperLogClickListener implements View.OnClickListener {

    private final DeveloperSettingsFragment fragment;

    public DeveloperLogClickListener(DeveloperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Log.on(Log.isOff());
        DeveloperSettingsFragment.refreshLog(fragment);
    }
}
