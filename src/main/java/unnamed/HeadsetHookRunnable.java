package unnamed;

import com.ralrevex.orionandroid.ui.helper.HeadsetHelper;

/** Hands the headset hook on to the headset listener, if one is still registered. */
public final class HeadsetHookRunnable implements Runnable {
    private final HeadsetHelper.LocalHeadsetReceiver receiver;

    public HeadsetHookRunnable(HeadsetHelper.LocalHeadsetReceiver receiver) {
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
