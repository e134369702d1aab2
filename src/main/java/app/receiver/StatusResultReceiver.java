package app.receiver;

import android.os.Handler;

/**
 * The xcore StatusResultReceiver under the name the opt-in screens import.
 */
public class StatusResultReceiver extends by.eltafen.android.xcore.service.StatusResultReceiver {

    public StatusResultReceiver(Handler handler) {
        super(handler);
    }
}
