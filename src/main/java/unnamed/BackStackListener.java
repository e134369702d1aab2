package unnamed;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.ui.epg.list.ListEpgPagerFragment;

/**
 * When the screens stacked over the list guide are gone (back stack empty), the guide refreshes the
 * channel on screen.
 */
public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    private final ListEpgPagerFragment fragment;

    public BackStackListener(ListEpgPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackStackChanged() {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null && activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            Handler handler = ListEpgPagerFragment.getHandler(fragment);
            Runnable refreshRunnable = ListEpgPagerFragment.getRefreshRunnable(fragment);
            handler.removeCallbacks(refreshRunnable);
            handler.post(refreshRunnable);
        }
    }
}
