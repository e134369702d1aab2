package unnamed;

import com.ralrevex.orionandroid.ui.home.PhoneHomeFragment;

/** Posted when the phone home resumes: its continue watching row loads again (the channels load with the view). */
public final class RefreshRunnable2 implements Runnable {
    private final PhoneHomeFragment fragment;

    public RefreshRunnable2(PhoneHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PhoneHomeFragment.loadContinueWatching(fragment);
    }
}
