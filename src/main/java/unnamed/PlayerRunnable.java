package unnamed;

import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;

/** The title card's player start, handed out to the card's helpers (getPlayerRunnable). */
public final class PlayerRunnable implements Runnable {
    private final CommonTitleCardFragment fragment;

    public PlayerRunnable(CommonTitleCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startPlayer();
    }
}
