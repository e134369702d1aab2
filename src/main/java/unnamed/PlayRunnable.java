package unnamed;

import com.ralrevex.orionandroid.ui.helper.HeadsetHelper;

/** Hands a play key on to the headset listener, if one is still registered. */
public final class PlayRunnable implements Runnable {
    private final HeadsetHelper.LocalHeadsetReceiver receiver;

    public PlayRunnable(HeadsetHelper.LocalHeadsetReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        HeadsetHelper.IHeadsetListener listener = receiver.headsetHelper.listener;
        if (listener != null) {
            listener.onStart();
        }
    }
}
