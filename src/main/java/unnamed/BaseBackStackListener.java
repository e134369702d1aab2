package unnamed;

import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.MenuFragment;

/**
 * The shell's back stack changed: the menu list is rebuilt so it shows the page now on top (guess: nothing else in
 * the shell depends on the back stack).
 */
public final class BaseBackStackListener implements FragmentManager.OnBackStackChangedListener {
    private final BaseMenuActivity activity;

    public BaseBackStackListener(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        MenuFragment menuFragment = activity.getMenuFragment();
        if (menuFragment != null && menuFragment.isAdded()) {
            menuFragment.updateAdapter();
        }
    }
}
