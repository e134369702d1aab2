package unnamed;

import com.ralrevex.orionandroid.ui.helper.HeadsetHelper;

/** Hands a stop key (a pause) on to the headset listener, if one is still registered. */
public final class StopRunnable implements Runnable {
    private final HeadsetHelper.LocalHeadsetReceiver receiver;

    public StopRunnable(HeadsetHelper.LocalHeadsetReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        HeadsetHelper.IHeadsetListener listener = receiver.headsetHelper.listener;
        if (listener != null) {
            listener.onPause();
        }
    }
}
