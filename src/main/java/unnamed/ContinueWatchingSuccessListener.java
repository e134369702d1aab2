package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.home.PhoneHomeFragment;

/** The phone home's continue watching row has loaded: the next load may start, and the footer progress goes. */
public final class ContinueWatchingSuccessListener implements Runnable {
    private final PhoneHomeFragment fragment;

    public ContinueWatchingSuccessListener(PhoneHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PhoneHomeFragment.resetContinueWatchingLoading(fragment);
        fragment.showFooterProgress(View.GONE);
    }
}
