package unnamed;

import com.ralrevex.orionandroid.ui.helper.HeadsetHelper;

/** Hands a play/pause key on to the headset listener, if one is still registered. */
public final class PlayPauseRunnable implements Runnable {
    private final HeadsetHelper.LocalHeadsetReceiver receiver;

    public PlayPauseRunnable(HeadsetHelper.LocalHeadsetReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        HeadsetHelper.IHeadsetListener listener = receiver.headsetHelper.listener;
        if (listener != null) {
            listener.toggle();
        }
    }
}
