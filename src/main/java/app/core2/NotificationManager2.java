package app.core2;

import androidx.fragment.app.Fragment;

import app.home.BaseMenuActivity;
import app.search.core.SearchContract;

/**
 * Posted to the UI thread by TitleCardCallback and TvGuideCallback when the channel check ends:
 * hides the progress that SearchNavigator showed on the search screen in android.R.id.content.
 */
public final class NotificationManager2 implements Runnable {
    public final BaseMenuActivity activity;

    public NotificationManager2(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Fragment fragment = activity.getHostFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof SearchContract) {
            ((SearchContract) fragment).hideProgress();
        }
    }
}
