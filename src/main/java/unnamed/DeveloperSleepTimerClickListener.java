package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.settings.DeveloperSettingsFragment;
import com.ralrevex.orionandroid.ui.helper.SleepTimerManager;

/** The developer settings' SLEEP TIMER button: switches the timer between one minute and 120 times that, and shows it. */
public final class DeveloperSleepTimerClickListener implements View.OnClickListener {

    private final DeveloperSettingsFragment fragment;

    public DeveloperSleepTimerClickListener(DeveloperSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SleepTimerManager.TIMER = SleepTimerManager.TIMER == 60000 ? SleepTimerManager.TIMER * 120 : 60000;
        DeveloperSettingsFragment.refreshSleepTimer(fragment);
    }
}
