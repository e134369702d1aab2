package unnamed;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.MenuFragment;

/**
 * Run on the UI thread when a cast device is selected, unselected or stops playing: the menu redraws its remote
 * button for the new device state (guess: the menu's device button is the shell's only cast state view).
 */
public final class CastStateRunnable implements Runnable {
    private final BaseMenuActivity activity;

    public CastStateRunnable(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MenuFragment menuFragment = activity.getMenuFragment();
        if (menuFragment != null) {
            menuFragment.updateRemoteButton();
        }
    }
}
