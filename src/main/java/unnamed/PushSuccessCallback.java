package unnamed;

import com.ralrevex.orionandroid.ui.tablet.remotecontrol.ZapperFragment;

/**
 * Runs once the zapper's push success view is gone: the push is no longer in flight, so a D4A box
 * takes the next push.
 */
public final class PushSuccessCallback implements Runnable {
    private final ZapperFragment fragment;

    public PushSuccessCallback(ZapperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.sending = false;
    }
}
