package unnamed;

import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;

/** The sleep timer's action on the title card: its player is taken down (a guess from the name). */
public final class SleepTimerCallback implements Runnable {
    private final CommonTitleCardFragment fragment;

    public SleepTimerCallback(CommonTitleCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.removePlayerFragment();
    }
}
