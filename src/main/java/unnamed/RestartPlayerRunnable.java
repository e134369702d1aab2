package unnamed;

import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;

/** Posted by the title card to (re)start its player with the card's current playback data. */
public final class RestartPlayerRunnable implements Runnable {
    private final CommonTitleCardFragment fragment;

    public RestartPlayerRunnable(CommonTitleCardFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handlePlayerInit(CommonTitleCardFragment.getPresenter(fragment).getPlayBackInfo());
    }
}
