package unnamed;

import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;

/** Posted after the back stack settles on the title card: restarts the player it had stopped. */
public final class BackStackRunnable2 implements Runnable {
    private final CommonTitleCardFragment fragment;

    public BackStackRunnable2(CommonTitleCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startPlayer();
    }
}
