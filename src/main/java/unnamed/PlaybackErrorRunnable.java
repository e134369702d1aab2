package unnamed;

import com.ralrevex.orionandroid.ui.titlecard.CommonTitleCardFragment;

/** Posted by the title card's onError: hands the player error to the card's error handler on the main thread. */
public final class PlaybackErrorRunnable implements Runnable {
    private final CommonTitleCardFragment fragment;
    private final int code;
    private final Long streamType;

    public PlaybackErrorRunnable(CommonTitleCardFragment fragment, int code, Long streamType) {
        this.fragment = fragment;
        this.code = code;
        this.streamType = streamType;
    }

    @Override
    public void run() {
        CommonTitleCardFragment.getErrorHandler(fragment).onError(code, streamType);
    }
}
