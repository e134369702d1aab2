package app.callbacks;

import android.os.Handler;

/** An AbstractHandlerCallback that ignores progress. */
public abstract class HandlerCallback extends AbstractHandlerCallback {
    public HandlerCallback(Handler handler) {
        super(handler);
    }
}
